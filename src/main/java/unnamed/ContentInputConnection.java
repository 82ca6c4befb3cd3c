/*
 * Wraps an input method's InputConnection so that content committed through commitContent, such as
 * an image URI, goes to the owner's view as receive-content. The info is wrapped, read permission
 * is requested when the flags ask for it, and a ClipData is built from the URI. The call is passed
 * to the wrapped connection when the permission request throws or when the view returns content.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.view.View;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final InputConnectionOwner owner;

    public ContentInputConnection(InputConnection inputConnection, InputConnectionOwner connectionOwner) {
        // Passing false makes the wrapper immutable, so the wrapped connection cannot later be
        // replaced with setTarget.
        super(inputConnection, false);
        this.owner = connectionOwner;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat wrapper;
        if (inputContentInfo == null) {
            wrapper = null;
        } else {
            wrapper = InputContentInfoCompat.wrap(inputContentInfo);
        }
        // The owner's target is cast to View, so it must be a View or this line throws.
        View view = (View) this.owner.target;
        Bundle extras;
        // 1 = INPUT_CONTENT_GRANT_READ_URI_PERMISSION
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) wrapper.unwrap()).requestPermission();
            } catch (Exception unused) {
                // If the permission request throws, the original arguments go to the wrapped
                // connection unchanged.
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo grantedInfo = (InputContentInfo) wrapper.unwrap();
            if (bundle == null) {
                extras = new Bundle();
            } else {
                // Copying keeps the caller's Bundle free of the extra entry added below.
                extras = new Bundle(bundle);
            }
            // The granted info travels in the extras under this key so that the receiving view can
            // read it.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", grantedInfo);
        } else {
            extras = bundle;
        }
        InputContentInfo contentInfo = (InputContentInfo) wrapper.unwrap();
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder builder;
        // ContentInfoCompat.Builder picks the platform builder from API 31 and the compat one below.
        // In both cases 2 marks the input method as the source.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.Builder(clipData, 2);
        } else {
            builder = new ContentInfoCompat.Builder(clipData, 2);
        }
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(extras);
        // A null result counts as handled and reports true. Any other result sends the original
        // call to the wrapped connection.
        if (ViewHelper.performReceiveContent(view, builder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
