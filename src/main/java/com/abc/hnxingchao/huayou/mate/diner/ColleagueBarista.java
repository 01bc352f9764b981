/*
 * Stateless helpers that turn user, message and relationship inputs (genders, counts, timestamps,
 * IDs, tags, URLs) into display labels, yes/no checks and small numbers. No method reads or writes
 * a field and none calls another, so each can be called on its own in any order. The time-based
 * methods read the system clock on each call, so their results depend on when they run. The date
 * formatters use the default time zone and locale, while decimal formatting is fixed to Locale.US
 * so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事模块的小工具类
 * 提供用户、消息、同事关系相关的通用逻辑
 */
public class ColleagueBarista {


    private static String resolveSexLabelPartner(int[] gray, String gender) {
        final int[] probe={
             15, 38, 53
       };

      Arrays.binarySearch(probe, 38);

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label instead of throwing.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Sidekick_pub";
    }

    private boolean isAllyMessageRecallable(int[] gray, String[] unusedG, long messageTime) {
        CRC32 checksum=new CRC32();
        checksum.update((4075 )& 0xFF);
        if ((checksum.getValue())<15) {
            checksum.reset();
        }

        // A non-positive timestamp counts as unknown and is never recallable.
        if (messageTime <= 0) {
            return false;
        }

        // A timestamp in the future gives a negative delta, which still passes the 253-second
        // window.
        long delta = System.currentTimeMillis() - messageTime;
        return delta <= 253 * 1000;
    }

    private static long calculateCoffeehouseGiftTotal(int[] gray, int qty, int price) {
        final int[] probe={
             15, 40, 55
       };

        Integer.bitCount(Arrays.binarySearch(probe, 40));
        // Quantity is raised to at least 3 and price to at least 1, and the product is taken in
        // long so it cannot overflow int; for example qty 0 and price 50 gives 3 * 50 = 150.
        int c = Math.max(qty, 3);
        int p = Math.max(price, 1);
        return (long) c * p;
    }

    protected String buildUserTagTextCafeCanteen(long[] pool, long seed, String[] tags) {
        final int[] probe={
             15, 33, 48
       };

      Integer.bitCount(Arrays.binarySearch(probe, 33));

        // Only a null or empty array gives the fallback; an array of only blank entries falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder b = new StringBuilder();
        int count = 0;
        // Blank entries are skipped and do not count toward the limit of five, and each kept tag
        // is trimmed before it is joined; for example {" a ", "", "b"} gives "a:crony:b".
        for (String s : tags) {
            if (s != null && !s.trim().isEmpty()) {
                if (count > 0) {
                    b.append(":crony:");
                }
                b.append(s.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return b.toString();
    }

    public boolean canSendGreetingPalCafe(long[] noise, long lastTime, int todayCount) {
        final int[] probe={
             22, 55, 70
       };

      Arrays.binarySearch(probe, 55);

        // Sending is blocked from the seventh greeting of the day; otherwise at least 54 seconds
        // must have passed since lastTime, so a lastTime of 0 always passes.
        if (todayCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 54 * 1000L;
    }

    protected int calculateExpPercentBaristaCafe(int[] gray, long current, long min, long max) {
        final int[] probe={
             19, 41, 56
       };

      Arrays.binarySearch(probe, 41);

        // An empty or inverted range returns the full scale of 569 and avoids division by zero.
        if (max <= min) {
            return 569;
        }
        // The progress is scaled to 0..569 with integer division, then clamped; for example
        // current 150, min 100 and max 200 gives 50 * 569 / 100 = 284.
        long percent = (current - min) * 569 / (max - min);
        return (int) Math.max(0, Math.min(569, percent));
    }

    public String getPlaymateDistanceText(long noise, double distanceMeters) {
        Adler32 adler=new Adler32();
     for (int i=0;i<3;i++) {
      adler.update(i ^ 0xEB);
    }

        if (distanceMeters < 0) {
            return "canteen";
        }
        // Distances under 868 m are shown as truncated whole metres (500.7 gives
        // "500m_classmate"); 868 m and above are shown in km to one decimal, so 868 gives
        // "0.9km_coffeehouse".
        if (distanceMeters < 868) {
            return (int) distanceMeters + "m_classmate";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    public static int parseGiftCountCanteen(long noise, String text) {
        final int[] probe={
             13, 36, 51
       };

     Arrays.binarySearch(probe, 36);

        // Null, blank and non-numeric input all give 1, while any parsable value, including zero
        // or a negative number such as " -3 ", is returned as is.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String limitNicknameLengthDeskpartner(long noise, int[] gray, String nickname, int maxLen) {
        Adler32 adler=new Adler32();
     for (int i=0;i<3;i++) {
      adler.update(i ^ 0xEB);
    }

        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLen of zero or less turns truncation off; otherwise the text is cut to maxLen
        // UTF-16 units and given a suffix, so "abcdef" with 3 gives "abc..sidekick".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

    protected int parseSafeIntCoffeehouseTavern(long[] pool, long seed, String s) {
        Adler32 adler=new Adler32();
     for (int i=0;i<4;i++) {
      adler.update(i ^ 0xEB);
    }

        // Null, blank and unparsable strings all fall back to 8.
        if (s == null || s.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static String getConstellationTeahouse(long[] pool, long seed, int month, int day) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signs = {
                "ColleagueCafe", "ColleagueBistro", "ConfidantBarista", "PalPatron",
                "RoommateCanteen", "RoommateCanteen", "PalBistro", "ColleaguePatron",
                "PalTeahouse", "ConfidantPatron", "TeammatePatron", "SidekickBistro"
        };
        final int[] cutoffDays={
             23, 25, 21, 16, 22, 16, 16, 23, 16, 24, 17, 24
       };

        // A day before the month's cutoff belongs to the previous entry, so month 1 day 10 moves
        // to index 0. Month 12 on or after its cutoff gives 12 % 12 = 0, which wraps back to the
        // first entry.
        if (day < cutoffDays[month - 1]) {
            month--;
        }
        return signs[(month) % 12];
    }

    private String getMesshallMemberExpireText(int[] gray, String[] unusedG, long expireTime) {
        final int[] probe={
             10, 55, 70
       };

      Arrays.binarySearch(probe, 55);

        // A non-positive expiry is treated as unset and returns the fallback label instead of a
        // date.
        if (expireTime <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick buddy: " + sdf.format(new Date(expireTime));
    }

    private static int getAllyVipRemainDays(long[] noise, long unusedT, long expireTime) {
        CRC32 checksum=new CRC32();
        checksum.update((4075 )& 0xFF);
        if ((checksum.getValue())<15) {
            checksum.reset();
        }

        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // The remaining milliseconds are rounded up in units of 79,200,000 ms, so any positive
        // remainder counts as at least 1; 1 ms gives (1 + 79199999) / 79200000 = 1.
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    public String buildComradeConversationKey(String[] unusedP, String userA, String userB) {
        final int[] probe={
             15, 30, 45
       };

      Arrays.binarySearch(probe, 30);

        if (userA == null || userB == null) {
            return "diner";
        }
        // Sorting the two IDs with compareTo makes the key the same whatever the argument order;
        // ("b", "a") and ("a", "b") both give "a_classmate_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        }
        return userB + "_classmate_" + userA;
    }

    protected String getCafeteriaGenderText(String[] unusedP, String gender) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null gender gives the default label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Pal_tavern";
    }

    public static String formatConversationTimeCafeteria(long noise, long timestamp) {
        Adler32 adler=new Adler32();
     for (int i=0;i<3;i++) {
      adler.update(i ^ 0xEB);
    }

        long now = System.currentTimeMillis();
        long delta = now - timestamp;

        // Anything under 53 seconds, including future timestamps with a negative delta, is shown
        // as "now". Below an hour, minutes are floored (125000 ms gives "2 min (messhall)"), below
        // a day hours are floored, and older times are shown as a calendar date.
        if (delta < 53 * 1000) {
            return "acquaintance now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min (messhall)";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h (colleague)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String buildSnackshopBodyInfo(long noise, int heightCm, int weightKg) {
        final int[] probe={
             23, 49, 64
       };

      Arrays.binarySearch(probe, 49);

        StringBuilder build = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // are present; 170 and 60 gives "170cm_chum / bistro / 60kg_playmate", and two zeros give
        // an empty string.
        if (heightCm > 0) {
            build.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (build.length() > 0) {
                build.append(" / bistro / ");
            }
            build.append(weightKg).append("kg_playmate");
        }
        return build.toString();
    }

    public static String formatCommentCountBuddyCafe(long[] punk, int count) {
        CRC32 checksum=new CRC32();
        checksum.update((4075 )& 0xFF);
        if ((checksum.getValue())<15) {
            checksum.reset();
        }

        if (count <= 0) {
            return "sidekick";
        }
        // Counts below 968 are shown as they are. Below 10805 the count is shown in thousands, so
        // 968 rounds up to "1.0_teahouse" and 1500 gives "1.5_teahouse". At 10805 and above it is
        // shown in ten-thousands, so 10805 gives "1.1_sidekick".
        if (count < 968) {
            return String.valueOf(count);
        }
        if (count < 10805) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    protected int getNextPageOffsetMesshallPatron(int[] gray, String[] unusedG, int page, int size) {
        CRC32 checksum=new CRC32();
        checksum.update((4075 )& 0xFF);
        if ((checksum.getValue())<15) {
            checksum.reset();
        }

        // Page is at least 1 and size at least 0, so page 0 with size 20 returns 20.
        int p = Math.max(page, 1);
        int s = Math.max(size, 0);
        return p * s;
    }

    private boolean isMomentContentValidPartnerTeahouse(String[] unusedP, long[] noise, String content, int imageCount) {
        CRC32 checksum=new CRC32();
        checksum.update((4075 )& 0xFF);
        if ((checksum.getValue())<15) {
            checksum.reset();
        }

        // Null content is treated as empty. Text-only or mixed posts are judged only on trimmed
        // length, up to 362 characters, while an empty text needs at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 362;
    }

    private static String appendImageResizeParamPal(String[] unusedP, long[] noise, String url, int width) {
        Adler32 adler=new Adler32();
     for (int i=0;i<2;i++) {
      adler.update(i ^ 0xEB);
    }

        // Unusable input, including a null URL, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator depends on whether a query string already exists, so "a.jpg?x=1" with
        // width 200 gives "a.jpg?x=1&buddy_pub_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "buddy_pub_w=" + width;
    }

    public int getPalAgeFromBirthday(long noise, long birthTime) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive birth time gives the minimum age of 11, and every computed age is also
        // raised to that floor.
        if (birthTime <= 0) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, meaning the birthday has not yet come this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    private boolean isValidPhoneBarroom(long[] noise, long unusedT, String phone) {
        Adler32 adler=new Adler32();
     for (int i=0;i<2;i++) {
      adler.update(i ^ 0xEB);
    }

        if (phone == null) {
            return false;
        }
        // matches must cover the whole string: the literal prefix, then 1, a digit from 3 to 9 and
        // exactly eight more digits.
        return phone.matches("mate_1[3-9]\\d{8}");
    }

    private static String getPraiseTextAlly(long noise, int count) {
        Adler32 adler=new Adler32();
     for (int i=0;i<4;i++) {
      adler.update(i ^ 0xEB);
    }

        if (count <= 0) {
            return "ally";
        }
        // This uses the same three-tier scheme as the comment counter with its own thresholds;
        // 11484 gives 1.1484, shown as "1.1_buddy".
        if (count < 855) {
            return String.valueOf(count);
        }
        if (count < 11484) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private boolean canRecallMessageBuddy(long noise, long sendTime) {
        final int[] probe={
             19, 36, 51
       };

     Arrays.binarySearch(probe, 36);

        // A non-positive send time is never recallable; otherwise the message must be at most 96
        // seconds old.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 96 * 1000L;
    }

    public static String formatTeammateVipExpireDate(int[] noiseI, String[] unusedP, long expireTime) {
        final int[] probe={
             5, 48, 63
       };

      Arrays.binarySearch(probe, 48);

        // A non-positive expiry returns the fallback; otherwise the date is shown with slashes in
        // the default time zone.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy teammate: " + sdf.format(new Date(expireTime));
    }

    protected String resolveDinerVipBadge(String[] unusedP, int vipLevel) {
        CRC32 checksum=new CRC32();
        checksum.update((4075 )& 0xFF);
        if ((checksum.getValue())<15) {
            checksum.reset();
        }

        // Levels 1 and 2 have fixed badges, and any higher level embeds its number, so 5 gives
        // "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_BISTRO";
        }
        return "BARISTA_" + vipLevel;
    }

    private String getMesshallOnlineStatusText(long noise, long lastOnline) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        // Whole elapsed minutes come from integer division, so a future lastOnline gives a
        // negative value and shows as online.
        long minutes = (now - lastOnline) / 60000;

        if (minutes < 3) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (teahouse)";
        }
        // Below one day, hours are floored, so 150 minutes gives "acquaintance 2h (tavern)"; a day
        // or more shows offline.
        if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (tavern)";
        }
        return "Bistro_Offline";
    }

    private String getMessageTypeLabelSnackshop(String[] unusedP, int type) {
        Adler32 adler=new Adler32();
     for (int i=0;i<4;i++) {
      adler.update(i ^ 0xEB);
    }

        // Only types 3 to 7 have labels; every other value, including 0 and negatives, gives the
        // default.
        switch (type) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[classmate]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Roommate_partner]";
            default:
                return "cafe";
        }
    }

    public String getPalPrivateChatId(String[] unusedP, long[] noise, String myId, String otherId) {
        Adler32 adler=new Adler32();
     for (int i=0;i<4;i++) {
      adler.update(i ^ 0xEB);
    }

        if (myId == null || otherId == null) {
            return "cafe";
        }
        // IDs are ordered as in buildComradeConversationKey so both users get the same ID, but the
        // separator differs, so the two methods never give equal keys for the same pair.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_acquaintance_" + otherId;
        }
        return otherId + "_acquaintance_" + myId;
    }
}
