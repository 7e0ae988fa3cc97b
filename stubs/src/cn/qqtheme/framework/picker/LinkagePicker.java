// Stand-in for AndroidPicker's LinkagePicker: two or three dependent columns of texts from a
// DataProvider; a later column refreshes when an earlier one changes.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LinkagePicker<T> extends WheelPicker {
    protected final DataProvider provider;
    protected float[] columnWeights = {1, 1, 1};
    protected int[] selected = new int[3];
    private Wheel first;
    private Wheel second;
    private Wheel third;
    private List<String> firstData;
    private List<String> secondData;
    private List<String> thirdData;
    private OnStringPickListener onStringPickListener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selected[0] = firstIndex;
        selected[1] = secondIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.onStringPickListener = listener;
    }

    @Override
    protected View makeWheels() {
        LinearLayout row = new LinearLayout(activity);
        first = addWheel(row, columnWeights[0]);
        second = addWheel(row, columnWeights[1]);
        third = provider.isOnlyTwo() ? null : addWheel(row, columnWeights[2]);
        firstData = nonNull(provider.provideFirstData());
        first.setItems(firstData, selected[0]);
        fillSecond(selected[1], selected[2]);
        first.onChange = new Runnable() {
            @Override
            public void run() {
                fillSecond(0, 0);
            }
        };
        second.onChange = new Runnable() {
            @Override
            public void run() {
                fillThird(0);
            }
        };
        return row;
    }

    private void fillSecond(int secondIndex, int thirdIndex) {
        int i = index(first, firstData);
        secondData = i < 0 ? new ArrayList<String>() : nonNull(provider.provideSecondData(i));
        second.setItems(secondData, secondIndex);
        fillThird(thirdIndex);
    }

    private void fillThird(int thirdIndex) {
        if (third == null) {
            return;
        }
        int i = index(first, firstData);
        int j = index(second, secondData);
        thirdData = i < 0 || j < 0 ? new ArrayList<String>() : nonNull(provider.provideThirdData(i, j));
        third.setItems(thirdData, thirdIndex);
    }

    private static List<String> nonNull(List<String> list) {
        return list == null ? new ArrayList<String>() : list;
    }

    private static int index(Wheel wheel, List<String> data) {
        return data.isEmpty() ? -1 : wheel.getValue();
    }

    /** Selected index per column; -1 for an empty or hidden column. */
    protected int[] selectedIndexes() {
        return new int[]{index(first, firstData), index(second, secondData),
                third == null ? -1 : index(third, thirdData)};
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener == null) {
            return;
        }
        int[] idx = selectedIndexes();
        onStringPickListener.onPicked(idx[0] < 0 ? null : firstData.get(idx[0]),
                idx[1] < 0 ? null : secondData.get(idx[1]),
                idx[2] < 0 ? null : thirdData.get(idx[2]));
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
