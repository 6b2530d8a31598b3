// Stand-in for the app's backend (see README): an account.
package backend;

/**
 * One account as kept in memory and in backend/users.json; field names are the JSON names the app
 * reads. Amounts are text with two decimals, as the app shows them.
 */
public final class User {

    int id;
    String tel;
    String pwd;
    String nikename;
    /** A path on this server, such as "img/avatar/1.png". */
    String head_img;
    /** This user's own invitation code. */
    int yqm;
    /** The id of the user whose invitation code was given at registration, 0 for none. */
    int pid;
    /** 1 for an agent (MeFragment shows 代理中心 and opens CentreActivity), else 0. */
    int isdai;
    int area_id;
    String quyu2;
    String all_money;
    String money;
    String yitixian_money;
    String tixianzhong_money;
    String yugu;
    String gongxian;
    boolean gongfu;
}
