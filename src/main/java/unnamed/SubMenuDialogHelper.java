/*
 * Ties a submenu to the dialog listing it and to the MenuListPresenter whose adapter fills that
 * list. subMenu and presenter must be set before the dialog's callbacks arrive, because those
 * handlers read them without null checks. A list pick performs the adapter's item at the picked
 * position. Dismissing the dialog closes the menu through the presenter.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Runs a submenu shown as a list dialog: picks go to the submenu, Back or Menu closes it, and the
 * dialog goes when the menu closes.
 */
public final class SubMenuDialogHelper implements MenuPresenter.Callback, DialogInterface.OnClickListener,
        DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    public SubMenuBuilder subMenu;
    public DialogImpl dialog;
    public MenuListPresenter presenter;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.subMenu.performItemAction(this.presenter.adapter.getItem(which), 0);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on a key release that was not canceled. Other keys, and Back or Menu presses,
        // are offered to the submenu as shortcuts.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            this.subMenu.close(true);
            dialog.dismiss();
            return true;
        }
        return this.subMenu.performShortcut(keyCode, event, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.presenter.onCloseMenu(this.subMenu, true);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // A close of some other menu dismisses the dialog only when all menus are closing.
        if (allMenusAreClosing || menu == this.subMenu) {
            DialogImpl dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }
}
