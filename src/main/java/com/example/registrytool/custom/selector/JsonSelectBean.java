/*
 * Four nested levels, each carrying a title and a titleID: the top bean holds a list of CityBean,
 * each CityBean a list of AreaBean, and each AreaBean a list of RoomBean. Only the room level adds
 * a third string, titleShow. There are only getters, so every field stays null unless something
 * outside this class writes it.
 */
package com.example.registrytool.custom.selector;

import java.util.List;

/**
 * Building, unit, floor and room tree of the address picker; titleID is each level's id.
 */
public class JsonSelectBean {

    private String title;
    private String titleID;
    private List<CityBean> city;

    public String getTitle() {
        return title;
    }

    public String getTitleID() {
        return titleID;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String title;
        private String titleID;
        private List<AreaBean> area;

        public String getTitle() {
            return title;
        }

        public String getTitleID() {
            return titleID;
        }

        /**
         * Returns the next level down, AreaBean; the field named area one level lower holds
         * RoomBean instead.
         */
        public List<AreaBean> getArea() {
            return area;
        }

        public static class AreaBean {
            private String title;
            private String titleID;
            private List<RoomBean> area;

            public String getTitle() {
                return title;
            }

            public String getTitleID() {
                return titleID;
            }

            public List<RoomBean> getArea() {
                return area;
            }

            public static class RoomBean {
                private String title;
                private String titleID;
                /**
                 * Only the room level has this third string beside title and titleID.
                 */
                private String titleShow;

                public String getTitle() {
                    return title;
                }

                public String getTitleID() {
                    return titleID;
                }

                public String getTitleShow() {
                    return titleShow;
                }
            }
        }
    }
}
