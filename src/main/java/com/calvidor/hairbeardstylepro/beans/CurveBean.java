/*
 * Holds one curve's position in the curve list and its tone maps, indexed as
 * ToneMap[channel][input], with channel 0 red, 1 green, 2 blue and input 0 to 255.
 */
package com.calvidor.hairbeardstylepro.beans;

/**
 * One colour curve: its id and its tone mapping, a table of 256 output values for each of red,
 * green and blue.
 */
public class CurveBean {

    public int CurveId;
    public int[][] ToneMap;

    public CurveBean(int CurveId, int[][] ToneMap) {
        this.CurveId = CurveId;
        this.ToneMap = ToneMap;
    }
}
