/*
 * Plain bean that holds an age range and two recharge limits, one per payment and one per month,
 * with a toString listing all four values. Every field defaults to 0 until its setter is called.
 */
package com.zeus.core.indulgence;

/**
 * 年龄段的充值限额
 */
public class AgeLimitConfig {
    private int minAge;
    private int maxAge;
    private int everyTimeLimit;
    private int everyMonthLimit;

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getEveryTimeLimit() {
        return everyTimeLimit;
    }

    public void setEveryTimeLimit(int everyTimeLimit) {
        this.everyTimeLimit = everyTimeLimit;
    }

    public int getEveryMonthLimit() {
        return everyMonthLimit;
    }

    public void setEveryMonthLimit(int everyMonthLimit) {
        this.everyMonthLimit = everyMonthLimit;
    }

    @Override
    public String toString() {
        return "AgeLimitConfig{" +
                "minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", everyTimeLimit=" + everyTimeLimit +
                ", everyMonthLimit=" + everyMonthLimit +
                '}';
    }
}
