/*
 * Handles a click for one of two call sites. For type 0 it shows a popup anchored at the clicked
 * view. The popup lists the platform's accounts as a single-choice group with the active one
 * checked, followed by two fixed actions, and the choice goes to a ClipMenuListener. Otherwise it
 * puts the captured MediaInfo's url on the clipboard and confirms with a toast.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Click handler shared by two call sites, chosen by `type`: 0 opens the account menu for a Platform,
// any other value copies the captured video's link to the clipboard.
public final class ClickActionListener implements View.OnClickListener {
   public final MainActivity activity;
   public final byte type;
   /**
    * Cast in onClick according to type: a Platform for 0, a MediaInfo otherwise; a mismatch throws
    * ClassCastException.
    */
   public final Object captured;

   public ClickActionListener(byte type, MainActivity activity, Object captured) {
      this.type = type;
      this.activity = activity;
      this.captured = captured;
   }

   @Override
   public final void onClick(View view) {
      byte type = this.type;
      Object captured = this.captured;
      MainActivity activity = this.activity;
      switch (type) {
      case 0:
         Platform platform = (Platform) captured;
         AccountManager manager = activity.accountManager;
         if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountManager");
            throw null;
         }

         ArrayList accounts = manager.accountsFor(platform);
         // A platform with no accounts gets no menu, and the click does nothing.
         if (!accounts.isEmpty()) {
            AccountManager accountManager = activity.accountManager;
            if (accountManager == null) {
               Intrinsics.throwUninitializedPropertyAccessException("accountManager");
               throw null;
            }

            Account selected = accountManager.activeAccount(platform);
            // Falls back to the first account when none is active, so at least one item is
            // checked.
            String selectedId = (selected == null ? (Account) CollectionsKt.first(accounts) : selected).id;
            AnchoredPopupMenu popup = new AnchoredPopupMenu(activity, view);
            MenuBuilder menu = (MenuBuilder) popup.menu;
            Iterator iterator = accounts.iterator();
            int index = 0;

            while (iterator.hasNext()) {
               int nextIndex = index + 1;
               // A negative index means the int counter overflowed; the overflow is reported
               // instead of adding items with negative ids.
               if (index < 0) {
                  ListUtils.throwCountOverflow();
                  throw null;
               }

               Account account = (Account) iterator.next();
               // Item id and order both equal the account's position in accounts, the same list
               // handed to ClipMenuListener below.
               menu.add(0, index, index, account.displayName).setChecked(account.id.equals(selectedId));
               index = nextIndex;
            }

            // The exclusive checkable group 0 shows the accounts as a radio-style single choice.
            menu.setGroupCheckable(0, true, true);
            // Group 1 items are ordered after the last account, and ids 1000 and 1001 stay apart
            // from account positions while there are fewer than 1000 accounts.
            menu.add(1, 1000, accounts.size() + 1, "+ Add account");
            menu.add(1, 1001, accounts.size() + 2, "Manage accounts");
            popup.listener = new ClipMenuListener(activity, platform, accounts);
            MenuPopupHelper popupHelper = (MenuPopupHelper) popup.popupHelper;
            // A popup already showing is left as is; without an anchor view the error is reported
            // and nothing is shown.
            if (!popupHelper.isShowing()) {
               if (popupHelper.mAnchorView != null) {
                  popupHelper.showPopup(0, 0, false, false);
               } else {
                  ErrorReporter.report("MenuPopupHelper cannot be used without an anchor");
               }
            }
         }
         break;
      default:
         MediaInfo video = (MediaInfo) captured;
         String link = video.url;
         ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
         // Without a clipboard service the copy is skipped, but the "Link copied" toast is still
         // shown.
         if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Video link", link);
            clipboard.setPrimaryClip(clip);
         }
         Toast.makeText(activity, "Link copied", Toast.LENGTH_SHORT).show();
         break;
      }
   }
}
