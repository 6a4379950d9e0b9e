package com.zalrotix.english_training;

class DefaultFlags {

    static boolean enabled = true;
}
