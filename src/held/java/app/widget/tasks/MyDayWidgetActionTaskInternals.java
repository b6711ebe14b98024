// Held out: androidx profile installer's diagnostics forward (kind 1), merged into
// MyDayWidgetActionTask; the program builds no profile installer callback.
package app.widget.tasks;

public final class MyDayWidgetActionTaskInternals implements Runnable {
    public final int kind;
    public final Object data;
    public final Object context;
    public final int widgetId;

    public MyDayWidgetActionTaskInternals(androidx.profileinstaller.b_2 source, int widgetId, Object obj) {
        this.kind = 1;
        this.data = source;
        this.widgetId = widgetId;
        this.context = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((androidx.profileinstaller.b_2) this.data).c.a(this.widgetId, this.context);
                return;
        }
    }
}
