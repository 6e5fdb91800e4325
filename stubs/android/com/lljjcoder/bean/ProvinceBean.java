// Stand-in for CityPickerView (com.lljjcoder): a province read from citypicker/regions.json.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    private String id;
    private String name;
    private List<CityBean> cities;

    public List<CityBean> getCities() {
        return cities;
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
