/*
 * Stand-in for the camera scanner com.mylhyl.zxing.scanner (zxingscanner), which no registry
 * serves: how ScannerView draws its viewfinder.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Color;

/**
 * Built with {@link Builder}. Sizes and margins are in dp, the tip text size in sp.
 */
public class ScannerOptions {
    int laserLineColor = Color.GREEN;
    int laserLineHeight = 2;
    int frameCornerColor = Color.GREEN;
    int frameWidth = 220;
    int frameHeight = 220;
    int frameTopMargin = 0;
    String tipText = "";
    int tipTextSize = 14;

    ScannerOptions() {
    }

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setLaserLineColor(int color) {
            options.laserLineColor = color;
            return this;
        }

        /** In dp. */
        public Builder setLaserLineHeight(int height) {
            options.laserLineHeight = height;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            options.frameCornerColor = color;
            return this;
        }

        /** In dp. */
        public Builder setFrameSize(int width, int height) {
            options.frameWidth = width;
            options.frameHeight = height;
            return this;
        }

        /** Distance of the frame from the top of the view, in dp. */
        public Builder setFrameTopMargin(int margin) {
            options.frameTopMargin = margin;
            return this;
        }

        /** Shown under the frame; null or "" shows none. */
        public Builder setTipText(String text) {
            options.tipText = text;
            return this;
        }

        /** In sp. */
        public Builder setTipTextSize(int size) {
            options.tipTextSize = size;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
