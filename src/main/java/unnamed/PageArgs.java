package unnamed;

/**
 * What a page is opened with: the address of its web page on the server and in the app's assets.
 */
public class PageArgs {
    public String remoteUrl;
    public String localUrl;
}
