/* Stand-in for Monarch Charts' LabelAxisMapper: written for this project from its callers; one slot per label, negative for an unknown value. */
package lt.monarch.chart.mapper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import lt.monarch.chart.AxisMapper;

public class LabelAxisMapper extends AxisMapper {
    private final Object[] labels;
    private final HashMap slots = new HashMap();

    public LabelAxisMapper(Object[] labels) {
        this.labels = labels != null ? labels : new Object[0];
        for (int i = this.labels.length - 1; i >= 0; i--) {
            if (this.labels[i] != null) {
                slots.put(this.labels[i], Integer.valueOf(i));
            }
        }
    }

    /** Centre of the label's slot, or -1 when value is none of the labels. */
    public double map(Object value) {
        Integer i = value == null ? null : (Integer) slots.get(value);
        return i == null ? -1 : (i.intValue() + 0.5) / labels.length;
    }

    /** Text shown for a label. */
    public String formatKey(Object key) {
        if (key instanceof Calendar) {
            key = ((Calendar) key).getTime();
        }
        if (key instanceof Date) {
            return DateFormat.getDateInstance(DateFormat.SHORT).format((Date) key);
        }
        return key == null ? "" : key.toString();
    }

    public Object[] getTicks(int length) {
        int step = (int) Math.max(1, Math.ceil(labels.length * 14.0 / Math.max(1, length)));
        ArrayList out = new ArrayList();
        for (int i = 0; i < labels.length; i += step) {
            if (labels[i] != null) {
                out.add(labels[i]);
            }
        }
        return out.toArray();
    }

    public String formatTick(Object tick) {
        return formatKey(tick);
    }
}
