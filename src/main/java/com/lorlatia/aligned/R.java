package com.lorlatia.aligned;

public final class R {

    public static final class attr {
        private attr(){
        }
        public static final int firstLineLeading = 2130968736;
        public static final int lastLineDescent = 2130968773;
        public static final int leading = 2130968836;
    }

    public static final class styleable {
        private styleable(){
        }
        public static final int[] TextView = new int[] {
                R.attr.firstLineLeading, R.attr.lastLineDescent, R.attr.leading
        };
        public static final int TextView_firstLineLeading = 0;
        public static final int TextView_lastLineDescent = 1;
        public static final int TextView_leading = 2;
    }

    public static final class string {
        private string(){
        }
        public static final int app_name = 2131623968;
    }

    private R(){
    }
}
