/*
 * Four-level tree for a cascading picker: LocationBean holds CityBean items, each CityBean holds
 * AreaBean items, and each AreaBean holds Apartment items. Every level has a title plus its own id
 * string (building, unit, floor, room). Only LocationBean implements IPickerViewData, so the lower
 * levels' labels have to be read through getTitle by whatever builds their wheels. All fields
 * start null and change only through the setters.
 */
package com.example.registrytool.custom.selector;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Building level of the building, unit, floor and room picker; the wheel shows the title and
 * building is the building id.
 */
public class LocationBean implements IPickerViewData {

    private String title;
    private String building;
    /**
     * Units of this building; null until setCity is called.
     */
    private List<CityBean> city;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        // The wheel label of the building level is the title, not the building id.
        return title;
    }

    /**
     * A unit: "无单元" with unit "0" when the building has none.
     */
    public static class CityBean {
        private String title;
        private String unit;
        /**
         * Floors of this unit; null until setArea is called.
         */
        private List<AreaBean> area;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * A floor.
         */
        public static class AreaBean {
            private String title;
            private String floor;
            /**
             * Rooms on this floor; null until setApartment is called.
             */
            private List<Apartment> apartment;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public List<Apartment> getApartment() {
                return apartment;
            }

            public void setApartment(List<Apartment> apartment) {
                this.apartment = apartment;
            }

            /**
             * A room.
             */
            public static class Apartment {
                private String title;
                private String room;
                /**
                 * A room repeats its floor string, so a single Apartment carries both parts of its
                 * position without its parent AreaBean.
                 */
                private String floor;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getFloor() {
                    return floor;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }
            }
        }
    }
}
