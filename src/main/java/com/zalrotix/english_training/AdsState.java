/*
 * One shared flag, starting true, that AdsListener sets from purchase results.
 */
package com.zalrotix.english_training;

class AdsState {

    static boolean adsRemoved = true;
}
