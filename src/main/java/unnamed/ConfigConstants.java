package unnamed;

public interface ConfigConstants extends AppHost, AppSettingsBase {
    String sharedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
