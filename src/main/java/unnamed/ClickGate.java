package unnamed;

/** Shared by the pack dialog's listeners: while locked (the dialog is being rebound) their clicks are ignored. */
public final class ClickGate {
    public boolean locked;
}
