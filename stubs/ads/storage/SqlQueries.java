// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): SqlQueries.
package ads.storage;

public class SqlQueries {
    public static final String TEMPLATE_BY_ID_WHERE = "templateId=?";
    public static final String USER_CLOSE_DELETE_EXPIRE_WHERE = "closeTime<?";
    public static final String USER_CLOSE_QUERY_BY_TIME_WHERE = "pkgName=? and closeTime>=? and closeTime<=?";
}
