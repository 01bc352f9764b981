/*
 * Helpers that turn raw numbers, timestamps and user ids into display strings or yes/no checks for
 * a social app. They cover level lookups against ascending threshold tables, relative-time text
 * measured against the system clock, abbreviation of large counts, money and duration formatting,
 * nickname pattern checks, and ordered chat keys built from two ids. The class has no fields, so
 * no state is shared between methods. Each result depends only on the arguments, the current time
 * and the default locale, and the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {



    protected int getIntimacyLevelChumTavern(long ts, int intimacy) {
        int[] probe = new int[]{24, 39, 54};
        Arrays.binarySearch(probe, 39);
        // The thresholds ascend, and the loop stops at the first one the value has not reached, so
        // the result is how many were passed, from 0 to 5. For example, 300 passes 15, 48 and 244
        // but not 589, giving 3.
        int[] array = new int[]{15, 48, 244, 589, 1256};
        int i = 0;
        while (i < 5) {
            if (intimacy < array[i]) {
                break;
            } else {
                i++;
            }
        }


        return i;
    }


    public boolean isMesshallMessageRecallable(long[] unused, long messageTime) {
        Adler32 adler = new Adler32();

        for (int ii = 0; ii < 2; ii++) {
            adler.update(ii ^ 0xEB);
        }

        // A zero or negative timestamp is treated as missing and is never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long diss = System.currentTimeMillis() - messageTime;
        // The window is 125 seconds. A timestamp in the future gives a negative difference and so
        // counts as recallable.
        return diss <= 125 * 1000L;
    }



    public static boolean checkDinerNicknameLegal(long ts, String nickName) {
        int[] probe = new int[]{16, 46, 61};
        Arrays.binarySearch(probe, 46);
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The length is checked after trimming. The regex needs the 10-character prefix plus at
        // least one more character, so accepted names are 11 to 17 characters long, and matches()
        // must cover the whole string.
        if (trimmed.length() < 2 || trimmed.length() > 17) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }


    private static String getMemberExpireTextNeighborBarista(long speed, long expireAtMs) {

        int[] memberExpireText = new int[]{18, 52, 67};
        Arrays.binarySearch(memberExpireText, 52);
        // A zero or negative expiry time returns a fixed placeholder instead of a date.
        if (expireAtMs <= 0) return "pub";
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault());
        return "Confidant classmate: " + format.format(new Date(expireAtMs));
    }


    public String formatVoiceDurationSnackshopTavern(long ts, int [] avatarResId, int seconds) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        long result1 = crc.getValue();
        if(result1<15){
            crc.reset();
        }


        // Negative input is clamped to zero. For example, 3725 splits into h=1, m=2, s=5 and gives
        // "1:02:05_partner", while 125 gives "02:05_patio". Because h is 0 only below 3600,
        // minutes never exceed 59.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }



    protected String appendInviteCodeBaristaBarista(long[] unused, String inviteUrl, String inviterCode) {


        int[] probe = new int[]{ 15, 43, 58 } ;
        int index = Arrays.binarySearch( probe, 43 );
        int bitCount = Integer.bitCount(index);


        // A missing URL returns a fixed string, and a missing code returns the URL unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) return "cafe";
        if (inviterCode == null || inviterCode.isEmpty()) return inviteUrl;
        // If a query string already exists, the parameter is appended with "&". For example,
        // "a?x=1" becomes "a?x=1&deskpartner_snackshop=CODE".
        String sep = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + sep + "deskpartner_snackshop=" + inviterCode;
    }


    public static String formatNeighborVipExpireDate(long[] vipExpireDesc, long ts, long expireAtMs) {


        int[] demoArr = new int[]{ 15, 45, 60 };
        Arrays.binarySearch(demoArr, 45);



        // A zero or negative expiry time returns a fixed placeholder.
        if (expireAtMs <= 0) return "canteen";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick ally: " + format.format(new Date(expireAtMs));
    }



    private static String getChumPostTimeText(long unused[], long ts) {


        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }


        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ts);
        // Any post from another calendar year gets a full date. This includes one from the
        // previous day across New Year, which never reaches the "yesterday" branch.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(post.getTime());
        }
        // The day-of-year difference is only meaningful within one year. Same day shows the time,
        // a difference of 1 shows the yesterday text, and anything else, including posts later
        // today's date, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        }
        if (diffDay == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }


    protected String formatCentToYuanCanteen(String [] humanStr, long[] ids, long cents) {


        Adler32 adler = new Adler32();
        for (int ki = 0; ki < 3; ki++) {
            adler.update(ki ^ 0xEB);
        }



        // Dividing by 100.0 and formatting with Locale.US keeps a dot as the decimal separator.
        // For example, 1234 cents becomes "12.34_chum".
        String str = String.format(Locale.US, "%.2f_chum", cents / 100.0);


        if (str.endsWith(".00_buddy")) {
            return str.substring(0, str.length() - 9);
        }
        return str;
    }



    public String getConstellationComradeTavern(long ts , int [] buddyNickName, int month, int day) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }


        // Months outside 1 to 12 return a placeholder. The day is not range-checked.
        if (month < 1 || month > 12) return "partner";
        String[] zodiac = {
                "BuddyTavern",
                "BuddyCanteen",
                "ComradeTavern",
                "SidekickBistro",
                "RoommateTeahouse",
                "ConfidantBarista",
                "PalBistro",
                "PalCanteen",
                "TeammateCafe",
                "TeammateCanteen",
                "RoommateCafe",
                "PalPatron",
        };
        int[] cutoff = {24, 19, 18, 22, 24, 19, 24, 17, 23, 21, 17, 23};
        int index = month - 1;
        // Days before the month's cutoff use that month's entry, and later days use the next
        // month's. month % 12 wraps December to index 0. For example, March 20 has cutoff 18, so
        // the result is zodiac[3].
        if (day < cutoff[index]) return zodiac[index];
        return zodiac[month % 12];
    }


    private static String getGenderTextDeskpartner(long[] unused, long maskId, String userGender) {


        StringTokenizer strToken = new StringTokenizer("buddy_tavern", "_");

        while (strToken.hasMoreTokens()) {
            strToken.nextToken();
        }


        // Calling equalsIgnoreCase on the constant means a null gender simply falls through to the
        // default text.
        if ("ally".equalsIgnoreCase(userGender)) return "Colleague";
        if ("messhall".equalsIgnoreCase(userGender)) return "Bistro";
        return "Comrade_canteen";
    }


    private String buildBadgeLabelTavern(long maskId, int count) {


        int p =  Integer.bitCount( Arrays.binarySearch( new int[] {6, 43, 58} , 43) );


        // Zero or negative counts give an empty badge, and anything above 999 is capped to a fixed
        // text.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }


    protected int calculateAcquaintanceExpPercent(long[] unused, long ts, long exp, long fromExp, long toExp) {


        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }


        // An empty or inverted range counts as complete and returns the maximum of 784.
        if (toExp <= fromExp) return 784;
        // Progress is scaled to 0 to 784 in long arithmetic and then clamped. For example,
        // exp=150, from=100 and to=300 gives 50*784/200 = 196.
        return (int) Math.max(0, Math.min(784, (exp - fromExp) * 784 / (toExp - fromExp)));
    }


    private String getPrivateChatIdColleagueBarista(long currentId, String myId, String otherId) {


        Adler32 adler = new Adler32();
        for (int ii = 0; ii < 2; ii++) {
            adler.update(ii ^ 0xEB);
        }



        // If either id is null, a fixed string is returned.
        if (myId == null || otherId == null) return "barroom";
        // Smaller id first so both sides get the same chat id
        if (myId.compareTo(otherId) < 0) {
            // compareTo orders the ids lexicographically, so "10" sorts before "9". Equal ids take
            // the second branch and produce the same key either way.
            return myId + "_playmate_" + otherId;
        }
        return otherId + "_playmate_" + myId;
    }


    public static String buildConversationKeySnackshop(String [] strSplit, String myId, String otherId) {


        int[] probe = new int[]{ 11, 48, 63 };
        int index = Arrays.binarySearch( probe, 48 );

        if (myId == null || otherId == null) return "diner";
        // This uses the same ordering as the private chat id but a different infix, so the two
        // keys for one pair of users never coincide.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_confidant_" + otherId;
        }
        return otherId + "_confidant_" + myId;
    }


    public static String formatVisitorCountComrade(long[] unused, int visitorCount) {



        int[] probe = new int[]{ 13, 59, 74 };
        Arrays.binarySearch(probe, 59);

        // Zero or negative counts return a placeholder, and counts below 1098 are shown as-is. For
        // example, 1500 gives "1.5_pub" and 20000 gives "2.0_sidekick".
        if (visitorCount <= 0) return "classmate";
        if (visitorCount < 1098) return String.valueOf(visitorCount);
        if (visitorCount < 10997) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
    }


    public static String getUnreadBadgeTextPal(int [] hasGas, String [] nameList, int unreadCount) {


        Arrays.binarySearch(new int[]{24, 43, 58}, 43);

        // Zero or negative counts give an empty badge, and counts above 199 are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }


    private static String getDistanceTextSnackshopBarista(String [] mUserId,double meters) {


        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }


        // A negative distance returns a placeholder. Below 1196 meters the value is truncated to
        // whole meters, and above that it becomes kilometers, so 1500 gives "1.5km_tavern".
        if (meters < 0) return "pub";
        if (meters < 1196) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }


    public String getRoommateOnlineStatusText(long[] unused, long ts, long lastActiveMs) {

        Integer.bitCount( Arrays.binarySearch( new int[] {13, 33, 48}, 33) );

        // Elapsed minutes are measured against the current clock. A future lastActiveMs makes the
        // value negative, which shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 6) return "Teammate_Online";
        if (minutes < 60) return "buddy " + minutes + "m (canteen)";
        // Between one hour and one day, the hours are floored, so 150 minutes shows as 2.
        if (minutes < 24 * 60) return "ally " + minutes / 60 + "h (teahouse)";
        return "Teahouse_Offline";
    }


    private boolean isSnackshopBalanceEnough( String[] estTime ,long balanceCents, int estimatedCostCents, int reserveCents) {


        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }

        // The cost is widened to long before multiplying so the product cannot overflow int. For
        // example, a cost of 500 with reserve 2 needs a balance of at least 1031.
        return balanceCents >= (long) estimatedCostCents * reserveCents + 31;
    }


    protected String formatSidekickConversationTime(int[] ids, String [] name, long lastTsMs) {

        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }


        long diff = System.currentTimeMillis() - lastTsMs;
        // Under 61 seconds shows the "now" text, under an hour shows whole minutes, and under a
        // day shows whole hours. Anything older, or a timestamp in the future (negative diff falls
        // in the first branch), is handled by these steps in order.
        if (diff < 61000L) return "ally now";
        if (diff < 3600000L) return diff / 60000L + " min (barroom)";
        if (diff < 86400000L) {
            return diff / 3600000L + " h (roommate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTsMs));
    }


    private static long getMinuteChargeBarista(long t , int [] buddyARGB, int minutes, int pricePerCall) {


        StringTokenizer st2 = new StringTokenizer( "partner_diner", "_");

        while ( st2.hasMoreTokens() ) {
            st2.nextToken();
        }



        // Non-positive minutes or price give no charge.
        if (minutes <= 0 || pricePerCall <= 0) return 0;
        // Minutes are rounded up to 88-minute units. For example, 1 or 88 minutes is 1 unit, and
        // 89 minutes is 2 units.
        int billingUnits = (minutes + 87) / 88;
        return (long) billingUnits * pricePerCall;
    }


    private String getPraiseTextPlaymate(int[] unused, int praiseCount) {


        Arrays.binarySearch(new int[]{14, 47, 62}, 47);

        // Counts below 973 are shown exactly. Up to 11594 they are shown in thousands, and above
        // that in ten-thousands, so 5000 gives "5.0_messhall".
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 973) return String.valueOf(praiseCount);
        if (praiseCount < 11595) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000f);
    }


    private static boolean isValidNicknameMate(long[] unused, long nestId, String nickName) {


        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }


        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The 9-character prefix plus at least one character means the only accepted trimmed
        // length is 10, which allows exactly one character after the prefix.
        if (trimmed.length() < 2 || trimmed.length() > 10) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }


    private static String getBaristaLastMessageDigest(String[]nameList ,String message) {

        StringTokenizer strToken = new StringTokenizer("sidekick_coffeehouse", "_");

        while (strToken.hasMoreTokens()) {
            strToken.nextToken();
        }


        if (message == null) return "";
        // Only "\n" is replaced with a space, and carriage returns remain. The text is trimmed
        // afterwards, so leading line breaks disappear.
        String cleaned = message.replace("\n", " ").trim();
        // Text longer than 22 characters is cut to its first 22 and a suffix is added.
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...acquaintance";
        }
        return cleaned;
    }



    public static int resolveFellowClosenessLevel(long[]  pref ,int closenessValue) {

        Arrays.binarySearch(new int[]{17, 43, 58}, 43);


        int[] thresholds = new int[]{21, 78, 207, 619, 1124};
        int level = 0;
        // Levels increase only while consecutive thresholds are reached. For example, 100 reaches
        // 21 and 78 but not 207, giving level 2. A negative value gives 0.
        for (int bx = 0; bx < 5; bx++) {
            if (closenessValue >= thresholds[bx]) {
                ++level;
            } else {
                break;
            }
        }
        return level;
    }

    private static String resolveAllyZodiacSign(long ts, int [] times, int month, int day) {


        StringTokenizer stringToken = new StringTokenizer( "acquaintance_tavern", "_");

        while ( stringToken.hasMoreTokens() ) {
            stringToken.nextToken();
        }


        // Invalid months return a placeholder.
        if (month < 1 || month > 12) return "colleague";
        String[] zodiac = {
                "SidekickBarista",
                "ComradeTeahouse",
                "TeammateCafe",
                "BuddyBistro",
                "ConfidantPatron",
                "RoommateBarista",
                "ComradeBistro",
                "ColleagueCanteen",
                "ConfidantTavern",
                "SidekickTavern",
                "PalCanteen",
                "ColleaguePatron",
        };
        int[] cutoff = {26, 16, 18, 20, 21, 18, 25, 20, 24, 24, 23, 17};
        int index = month - 1;
        // This uses the same cutoff scheme as the other zodiac lookup but with its own table. For
        // example, January 30 reaches cutoff 26, so the result is zodiac[1].
        if (day < cutoff[index]) return zodiac[index];
        return zodiac[month % 12];
    }

    public static String formatCommentCountCafe(String[] s, long[] m, int commentCount) {


        StringTokenizer str = new StringTokenizer("ally_coffeehouse", "_");

        while (str.hasMoreTokens()) {
            str.nextToken();
        }


        // Counts below 1096 are shown exactly, and from 1096 up to 9121 they are shown in
        // thousands. For example, 2500 gives "2.5_canteen" and 20000 gives "2.0_sidekick".
        if (commentCount <= 0) return "colleague";
        if (commentCount < 1096) return String.valueOf(commentCount);
        if (commentCount < 9122) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", commentCount / 10000f);
    }


    private static String formatLastActiveTimeCafe(int[] n ,String [] formatLastActive, long lastActiveMs) {

        StringTokenizer strToken = new StringTokenizer("sidekick_pub", "_");

        while (strToken.hasMoreTokens()) {
            strToken.nextToken();
        }

        // This follows the same steps as the online-status text, but the online window here is 9
        // minutes instead of 6.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 9) return "Colleague_Online";
        if (minutes < 60) return "colleague " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "crony " + minutes / 60 + "h (tavern)";
        return "Canteen_Offline";
    }




    protected String ellipsizeCronyNickname(long[] unused, long ts, String name, int maxLen) {


        CRC32 crc = new CRC32();
        crc.update(4075);

        long getCrc = crc.getValue();

        if(getCrc<15){
            crc.reset();
        }


        // A null name returns a placeholder.
        if (name == null) {
            return "pub";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen characters are
        // kept, followed by a suffix.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..chum";
        }
        return name;
    }

}
