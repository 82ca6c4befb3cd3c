package unnamed;

public final class OnBackPressedCancellable implements CancelHandle {
    public final androidx.activity.b dispatcher;
    public final BackCallback callback;

    public OnBackPressedCancellable(androidx.activity.b onBackPressedDispatcher, BackCallback onBackPressedCallback) {
        this.callback = onBackPressedCallback;
        this.dispatcher = onBackPressedDispatcher;
    }

    /**
     * Removes the callback from dispatcher.b and clears dispatcher.c when it holds this callback.
     * It then detaches this handle and fires enabledChangedCallback once. Nulling it afterwards
     * prevents a second call.
     */
    @Override
    public final void cancel() {
        androidx.activity.b dispatcher = this.dispatcher;
        BackCallback callback = this.callback;
        dispatcher.b.remove(callback);
        if (CornerStyle.areEqual(dispatcher.c, callback)) {
            dispatcher.c = null;
        }

        callback.cancellables.remove(this);
        ItemClickCallback runnable = callback.enabledChangedCallback;
        if (runnable != null) {
            runnable.invoke();
        }

        callback.enabledChangedCallback = null;
    }
}
