// Stand-in for HyperLPR3's HyperLPRParameter (HyperLPR3 is not served): recognition settings,
// accepted and unused, as the stand-in recognises nothing.
package com.hyperai.hyperlpr3.bean;

public class HyperLPRParameter {

    public HyperLPRParameter setDetLevel(int detLevel) {
        return this;
    }

    public HyperLPRParameter setMaxNum(int maxNum) {
        return this;
    }

    public HyperLPRParameter setRecConfidenceThreshold(float threshold) {
        return this;
    }
}
