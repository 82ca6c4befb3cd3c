package unnamed;

/**
 * MenuListPresenter implements this and always returns false.
 */
public interface ItemSelectionPredicate {
    boolean onItemSelected(MenuEntry item);
}
