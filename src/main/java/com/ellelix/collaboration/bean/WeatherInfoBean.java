/*
 * Holds the weather of a city in a nested WeatherBean: a weather text and two temperatures, temp1
 * and temp2, all as Strings. Nothing here says which temperature is higher. A display must
 * therefore not assume an order between them.
 */
package com.ellelix.collaboration.bean;

/**
 * Weather of the city.
 */
public class WeatherInfoBean extends MyTag {

    private WeatherBean weatherinfo;

    public WeatherBean getWeatherinfo() {
        return weatherinfo;
    }

    public void setWeatherinfo(WeatherBean weatherinfo) {
        this.weatherinfo = weatherinfo;
    }

    public static class WeatherBean extends MyTag {

        private String weather;
        private String temp1;
        private String temp2;

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemp1() {
            return temp1;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public String getTemp2() {
            return temp2;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }
    }
}
