// Stand-in for the chen.you wheel picker: a NumberPicker showing its adapter's labels.
package chen.you.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    /** Labels for the wheel. The wheel registers observer {@code a} and reloads when it fires. */
    public abstract static class a_2 {
        public DataSetObserver a;

        public abstract String a(int index);

        public abstract int b();
    }

    /** Told the new current index when the user turns the wheel. */
    public interface d_2 {
        void a(int index);
    }

    public List<d_2> j;
    public a_2 adapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyListeners(newVal);
            }
        });
    }

    public void setAdapter(a_2 wheelAdapter) {
        this.adapter = wheelAdapter;
        wheelAdapter.a = new DataSetObserver() {
            @Override
            public void onChanged() {
                reload();
            }
        };
        reload();
    }

    private void reload() {
        int count = adapter.b();
        String[] labels = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            labels[i] = adapter.a(i);
        }
        if (count == 0) {
            labels[0] = "";
        }
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(Math.min(current, labels.length - 1));
    }

    public void setCurrentItem(int index) {
        int clamped = Math.max(getMinValue(), Math.min(index, getMaxValue()));
        setValue(clamped);
    }

    private void notifyListeners(int index) {
        if (j != null) {
            for (d_2 listener : j) {
                listener.a(index);
            }
        }
    }
}
