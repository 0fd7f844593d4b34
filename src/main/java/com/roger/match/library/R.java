package com.roger.match.library;

public final class R {
    public static final class attr {
        /**
         *  Text size attribute.
         */
        public static final int textSize = 0x7f01001d;
        /**
         * Text color attribute.
         */
        public static final int textColor = 0x7f0101b9;
        /**
         *  Text attribute.
         */
        public static final int text = 0x7f01024e;
    }
    public static final class styleable {
        /**
         *  The styleable attributes of match.
         * @see #match_textSize
         * @see #match_textColor
         * @see #match_text
         */
        public static final int[] match = {
                0x7f01001d, 0x7f0101b9, 0x7f01024e
        };
        public static final int match_textSize = 0;
        public static final int match_textColor = 1;
        public static final int match_text = 2;
    };
}
