/*
 * Parses the car-count check reply: data holds currentCar and maxCar as ints.
 */
package com.example.registrytool.bean;

/**
 * Cars on site against the district's limit.
 */
public class DistrictMaxCarCheckBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int currentCar;
        /**
         * A missing key gives 0, so maxCar 0 cannot be told apart from a reply that sent no limit.
         */
        private int maxCar;

        public int getCurrentCar() {
            return currentCar;
        }

        public void setCurrentCar(int currentCar) {
            this.currentCar = currentCar;
        }

        public int getMaxCar() {
            return maxCar;
        }

        public void setMaxCar(int maxCar) {
            this.maxCar = maxCar;
        }
    }
}
