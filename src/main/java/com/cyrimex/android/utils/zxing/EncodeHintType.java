package com.cyrimex.android.utils.zxing;

public enum  EncodeHintType {

    /**
     * Specifies what degree of error correction to use, for example in QR Codes.
     * Type depends on the encoder.
     */
    ERROR_CORRECTION,

    /**
     * Specifies what character encoding to use where applicable (type {@link String})
     */
    CHARACTER_SET,

    /**
     * Specifies the shape of a Data Matrix symbol.
     */
    DATA_MATRIX_SHAPE,

    /**
     * Minimal dimensions of the resulting barcode image.
     *
     * @deprecated callers should instead generate a barcode of the correct size and then scale it.
     */
    @Deprecated
    MIN_SIZE,

    /**
     * Maximal dimensions of the resulting barcode image.
     *
     * @deprecated see explanation for {@link #MIN_SIZE}
     * */
    @Deprecated
    MAX_SIZE,

    /**
     * Specifies margin to use when generating the barcode. The meaning varies by format.
     */
    MARGIN,

    /**
     * Specifies whether to use compact mode for PDF417.
     */
    PDF417_COMPACT,

    /**
     * Specifies what compaction mode to use for PDF417.
     */
    PDF417_COMPACTION,

    /**
     * Specifies the minimum and maximum number of rows and columns for PDF417.
     */
    PDF417_DIMENSIONS,

    /**
     * Specifies the required number of layers for an Aztec code.
     */
    AZTEC_LAYERS,

    /**
     * Specifies the exact version of QR code to be encoded.
     */
    QR_VERSION,

}
