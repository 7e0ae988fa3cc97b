// Stand-in for AndroidPicker's AddressPicker: province / city / county columns from a province list.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends LinkagePicker<Province> {
    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity, new AddressProvider(provinces));
        this.provinces = provinces;
    }

    /** Selects the named items; names not found leave index 0. */
    public void setSelectedItem(String province, String city, String county) {
        selected[0] = Math.max(0, names(provinces).indexOf(province));
        List<City> cities = provinces.isEmpty() ? new ArrayList<City>() : provinces.get(selected[0]).getCities();
        selected[1] = Math.max(0, names(cities).indexOf(city));
        List<County> counties = cities.isEmpty() ? new ArrayList<County>() : cities.get(selected[1]).getCounties();
        selected[2] = Math.max(0, names(counties).indexOf(county));
    }

    public void setHideCounty(boolean hideCounty) {
        ((AddressProvider) provider).hideCounty = hideCounty;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        columnWeights = new float[]{provinceWeight, cityWeight, countyWeight};
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null) {
            return;
        }
        int[] idx = selectedIndexes();
        Province province = idx[0] < 0 ? null : provinces.get(idx[0]);
        City city = idx[1] < 0 ? null : province.getCities().get(idx[1]);
        County county = idx[2] < 0 ? null : city.getCounties().get(idx[2]);
        onAddressPickListener.onAddressPicked(province, city, county);
    }

    private static List<String> names(List<?> areas) {
        List<String> names = new ArrayList<>();
        for (Object area : areas) {
            if (area instanceof Province) {
                names.add(((Province) area).getAreaName());
            } else if (area instanceof City) {
                names.add(((City) area).getAreaName());
            } else {
                names.add(((County) area).getAreaName());
            }
        }
        return names;
    }

    private static class AddressProvider implements DataProvider {
        private final List<Province> provinces;
        boolean hideCounty;

        AddressProvider(List<Province> provinces) {
            this.provinces = provinces;
        }

        @Override
        public boolean isOnlyTwo() {
            return hideCounty;
        }

        @Override
        public List<String> provideFirstData() {
            return names(provinces);
        }

        @Override
        public List<String> provideSecondData(int firstIndex) {
            return names(provinces.get(firstIndex).getCities());
        }

        @Override
        public List<String> provideThirdData(int firstIndex, int secondIndex) {
            return names(provinces.get(firstIndex).getCities().get(secondIndex).getCounties());
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
