// Stand-in for CityPickerView (com.lljjcoder): a city read from citypicker/regions.json.
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {
    private String id;
    private String name;
    private List<DistrictBean> districts;

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
