// Stand-in for HyperLPR3's Plate (HyperLPR3 is not served): a recognised plate's text and type.
// The stand-in recogniser returns none.
package com.hyperai.hyperlpr3.bean;

public class Plate {

    private String code;
    private int type = -1;

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
