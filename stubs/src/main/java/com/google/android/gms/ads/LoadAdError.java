/*
 * Stand-in for the ad library's load error, which no registry here serves. The stand-in AdView
 * never reports one.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
