package unnamed;

public interface StringConstants {

    String STRING_1 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_4 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_5 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_6 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_7 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String STRING_8 = StringDecoder.decode(new byte[]{},
            new byte[]{});

}
