/* Stand-in for Monarch Charts' MathAxisMapper: written for this project from its callers; linear mapping of numbers with round-number ticks. */
package lt.monarch.chart.mapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import lt.monarch.chart.AxisMapper;

public class MathAxisMapper extends AxisMapper {
    private double lo = 0;
    private double hi = 1;

    public void setRange(double lo, double hi) {
        this.lo = lo;
        this.hi = hi > lo ? hi : lo + 1;
    }

    public double map(Object value) {
        double v;
        if (value instanceof Number) {
            v = ((Number) value).doubleValue();
        } else if (value instanceof Date) {
            v = ((Date) value).getTime();
        } else {
            return Double.NaN;
        }
        return (v - lo) / (hi - lo);
    }

    public Object[] getTicks(int length) {
        double raw = (hi - lo) / Math.max(2, length / 50);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / mag;
        double step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag;
        ArrayList out = new ArrayList();
        long k0 = (long) Math.ceil(lo / step - 1e-9);
        long k1 = (long) Math.floor(hi / step + 1e-9);
        for (long k = k0; k <= k1; k++) {
            out.add(Double.valueOf(k * step));
        }
        return out.toArray();
    }

    public String formatTick(Object tick) {
        return new DecimalFormat("#,##0.########").format(tick);
    }
}
