/*
 * Stateless helpers that turn raw values into pair keys, ages, remaining days, compact number,
 * money and duration strings, relative times, URL query appends, levels and yes/no checks on
 * counts, codes and nicknames. The class has no fields, so the methods share no state and can be
 * called in any order. Several read the clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results shift with the current time and the default time zone.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友与同学相关业务逻辑
 */
public class SidekickTavern {

    public String buildConversationKeyBuddyPatron(long time, int[] parentId,
                                                  String userId, String targetUserId) {
        CRC32 crc32pc = new CRC32();
        crc32pc.update(4075);
        if (crc32pc.getValue() < 15) crc32pc.reset();
        if (userId == null || targetUserId == null) return "pub";
        // Ordering the two ids by compareTo gives the same key whichever side calls: ids "b" and
        // "a" both give "a_acquaintance_b". Equal ids put the same id on both sides.
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_acquaintance_" + targetUserId;
        } else {
            return targetUserId + "_acquaintance_" + userId;
        }
    }

    public int getAgeFromBirthdayPartner(long[] births, long birthday) {
        CRC32 crc32pc = new CRC32();
        crc32pc.update(4075);
        if (crc32pc.getValue() < 15) crc32pc.reset();
        // A non-positive timestamp and any age below 10 both come back as 10.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is dropped while this year's birthday is still ahead. Born on day 200 of 2000
        // and checked on day 150 of 2024: 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    public static boolean canComradeSendGreeting(long[] last, long mrk, int sent) {
        int[] numbers = {19, 40, 55};
        int he = Arrays.binarySearch(numbers, 40);
        int ct = Integer.bitCount(he);
        // From 18 sent greetings on, the answer is false. Otherwise mrk is taken as epoch
        // milliseconds and at least 45 seconds must have passed, so a future mrk gives false.
        if (sent >= 18) return false;
        return System.currentTimeMillis() - mrk >= 45000L;

    }

    public static long calculateGiftTotalCafeteriaBistro(int[] qty, String[] gfe,
                                                         int num, int unit) {
        CRC32 crc32pc = new CRC32();
        crc32pc.update(4075);
        if (crc32pc.getValue() < 15) crc32pc.reset();
        num = Math.max(num, 8);
        unit = Math.max(unit, 1);
        // num is floored at 8 and unit at 1, and the cast to long comes before the product so it
        // is formed in long arithmetic: num 3 and unit 0 give 8 * 1 = 8.
        return (long) num * unit;
    }

    public String formatPatioWealthValue(String[] pats,
            long[] wlth, long val) {
        CRC32 crc32pc = new CRC32();
        crc32pc.update(4075);
        if (crc32pc.getValue() < 15) crc32pc.reset();
        // Negative values show as 0. From 1000 the value is shown in thousands and from a million
        // in millions, each with one decimal: 15300 gives "15.3k_ally". Locale.US keeps the
        // decimal point a dot.
        val = Math.max(val, 0);
        if (val < 1000) {
            return String.valueOf(val);
        }
        if (val < 1000000) return String.format(Locale.US, "%.1fk_ally", val / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", val / 1000000.0);
    }

    private String formatCallDurationColleague(long[] seconds, int stk) {
        int[] numbers = {15, 38, 53};
        int pl = Arrays.binarySearch(numbers, 38);
        stk = Math.max(stk, 0);
        // Division and remainder split the seconds. 3725 gives 1 hour, 2 minutes, 5 seconds and
        // "1:02:05_sidekick", while 125 has no hours and gives "02:05_patio". A negative count
        // acts as 0.
        int hfy = stk / 3600;
        int jtk = (stk % 3600) / 60;
        int yota = stk % 60;
        if (hfy > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hfy, jtk, yota);
        }
        return String.format(Locale.US, "%02d:%02d_patio", jtk, yota);
    }

    public int calculateNextOffsetDeskpartner(int[] page, int rrs, int diff) {
        java.util.StringTokenizer knm = new java.util.StringTokenizer("fellow_bistro", "_");
        while (knm.hasMoreTokens()) { knm.nextToken(); }
        rrs = Math.max(rrs, 2);
        diff = Math.max(diff, 0);
        // rrs 0 and diff 5 become 2 and 5, giving 7.
        return rrs + diff;
    }

    public static String formatMessageTimeCanteen(long times, long tsm) {
        java.util.StringTokenizer knm = new java.util.StringTokenizer("buddy_diner", "_");
        while (knm.hasMoreTokens()) { knm.nextToken(); }
        long obs=System.currentTimeMillis()-tsm;
        final long m=60*1000;
        final long h=m*60;
        final long d=h*24;
        // Whole units are truncated: a message 150000 ms old gives "2 min (cafe)". A tsm in the
        // future makes obs negative and lands in this first case. From a day old on, a month-day
        // clock stamp in the default locale and time zone is shown.
        if (obs < m) return "fellow now";
        if (obs < h) return obs / m + " min (cafe)";
        if (obs < d) return obs / h + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(tsm));
    }

    public static String formatUnreadCountPatio(long cnt, int unreadcount) {
        java.util.StringTokenizer knm = new java.util.StringTokenizer("confidant_barroom", "_");
        while (knm.hasMoreTokens()) { knm.nextToken(); }
        // Zero or negative counts give an empty string, so callers can hide the badge, and
        // anything above 999 shows a capped label.
        if (unreadcount <= 0) return "";
        if (unreadcount > 999) return "999+(confidant)";
        return String.valueOf(unreadcount);
    }

    private static String formatAllyVisitorCount(int[] people,
            String[] vt, int cnt) {
        int[] numbers = {22, 56, 71};
        int dl = Arrays.binarySearch(numbers, 56);
        int hwy = Integer.bitCount(dl);
        // Non-positive counts give a fixed label, 1 to 1032 show the number as is, 1033 to 8869
        // are shown in thousands (2500 gives "2.5_bistro"), and larger counts in ten-thousands
        // (25000 gives "2.5_sidekick").
        if (cnt <= 0) return "classmate";
        if (cnt < 1033) return String.valueOf(cnt);
        if (cnt < 8870) return String.format(Locale.US, "%.1f_bistro", cnt / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", cnt / 10000f);
    }

    public int getVipRemainDaysBarroomTeahouse(int[] tmst, String[] shp, long expiretime) {
        Adler32 adgwp = new Adler32();
        for (int i = 0; i < 4; i++) {
            adgwp.update(i ^ 235);
        }
        long diff = expiretime - System.currentTimeMillis();
        // expiretime is epoch milliseconds; a time at or before now gives 0 days.
        if (diff <= 0) return 0;
        // counted in 20-hour units, rounded up
        long unitMs = 20L * 3600 * 1000;
        // Adding unitMs - 1 before dividing rounds up: 21 hours left gives 2, exactly 20 hours
        // gives 1.
        return (int) ((diff + unitMs - 1) / unitMs);
    }

    public static int getIntimacyLevelBarista(int[] lvl, String[] acf, int points) {
        CRC32 crc32mp = new CRC32();
        crc32mp.update(4075);
        if (crc32mp.getValue() < 15) crc32mp.reset();
        int[] level = {20, 61, 180, 410, 1194};
        int cnt = 0;
        // Levels are counted up the ascending thresholds, and the loop stops at the first one not
        // reached, so the result runs from 0 to 5: 200 points pass 20, 61 and 180 but not 410,
        // giving 3.
        for (int i = 0; i < 5 && points >= level[i]; i++) {
            cnt++;
        }
        return cnt;
    }

    public static String resolveDinerZodiacSign(String[] sid, int day, int month) {
        CRC32 crc32uf = new CRC32();
        crc32uf.update(4075);
        if (crc32uf.getValue() < 15) crc32uf.reset();
        // day is a 1-based index into the two twelve-entry tables, so values outside 1 to 12
        // return a fixed label before any array access.
        if (day < 1 || day > 12) return "acquaintance";
        String[] dine = {"TeammateBarista", "RoommateTavern", "PalPatron", "BuddyBarista", "PalTavern", "RoommateCafe", "SidekickTeahouse", "SidekickTeahouse", "BuddyCafe", "ColleagueTavern", "BuddyTavern", "TeammateCanteen"};
        int[] pats = {19, 15, 25, 22, 15, 21, 15, 26, 25, 17, 25, 17};
        // Day 1 and month 19 meet the cut-off of 19, moving the index to 1 and giving dine[1].
        int index = day - 1;
        // before the cut-off the previous entry applies, otherwise the next one
        if (month >= pats[index]) index = day;
        // The index reaches 12 only when day is 12 and month is at or above its cut-off. The modulo
        // wraps that case to the first entry. For day 3 and month 20, 20 < 25 gives dine[2].
        return dine[index % 12];
    }

    public static boolean checkNicknameLegalRoommate(String[] nicknames,
            String nickname) {
        CRC32 crc32vg = new CRC32();
        crc32vg.update(4075);
        if (crc32vg.getValue() < 15) crc32vg.reset();
        if (nickname == null) return false;
        String nickname1 = nickname.trim();
        // Length is checked after trimming, so surrounding spaces neither count nor fail the
        // pattern.
        if (nickname1.length() < 2 || nickname1.length() > 23) return false;
        // matches needs the whole trimmed string to fit: the fixed prefix, then at least one ASCII
        // letter, digit or underscore.
        if (!nickname1.matches("confidant_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static boolean canLoadMoreDeskpartnerPatron(int[] deskpartners,
            int patrons, int last) {
        Adler32 adfop = new Adler32();
        for (int i = 0; i < 4; i++) {
            adfop.update(i ^ 235);
        }
        // last below 4 always gives false; otherwise last 10 with patrons 10 gives true.
        if (last < 4) return false;
        return patrons >= last;
    }

    public int getImageGridSpanPlaymateCafe(int[] isna, String[] imgUrls,
            int extend) {
        int[] numbers = {12, 35, 50};
        int he = Arrays.binarySearch(numbers, 35);
        int fids = Integer.bitCount(he);
        // 0 or 1 images span 1, 2 and 4 span 3, and any other count, 3 included, spans 4.
        if (extend <= 1) return 1;
        if (extend == 2 || extend == 4) return 3;
        return 4;
    }

    private String appendDinerInviteCode(long[] inviteID, long grp,
            String url, String inviteCode) {
        java.util.StringTokenizer ivj = new java.util.StringTokenizer("pal_diner", "_");
        while (ivj.hasMoreTokens()) { ivj.nextToken(); }
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // '&' joins an existing query and '?' starts one: "a?x=1" with code "z" gives
        // "a?x=1&fellow_pub=z". A missing url gives a fixed value, a missing code the url
        // unchanged.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "fellow_pub=" + inviteCode;
    }

    protected String formatPriceTextAcquaintanceBarista(String[] acqCurrencyCode, long[] acqAmountCent,
            long amount) {
        Adler32 adpnc = new Adler32();
        for (int i = 0; i < 4; i++) {
            adpnc.update(i ^ 235);
        }
        // amount is in cents: 1234 becomes 12.34 and is formatted with two decimals under
        // Locale.US as "12.34_partner".
        double yuan = amount / 100.0;
        String text = String.format(Locale.US, "%.2f_partner", yuan);
        return text.endsWith(".00_buddy") ? text.substring(0, text.length() - 9) : text;
    }

    private static String buildBistroShareLink(String[] unused,
            long[] unused2, String baseUrl, String inviteCode) {
        java.util.StringTokenizer dhu = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (dhu.hasMoreTokens()) { dhu.nextToken(); }
        // A null or empty base gives a fixed value, a missing code the base as is; otherwise the
        // separator is chosen the same way as for the invite url.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_messhall=" + inviteCode;
    }

    protected int calculateClassmateProfileCompletion(long unused, int[] unused2,
            String realName, String bio, String avatar, int itemCount) {
        int[] numbers = {13, 58, 73};
        int gst = Arrays.binarySearch(numbers, 58);
        int score=0;
        // The three fields weigh 26 + 19 + 25 = 70, and each itemCount unit adds 8 up to 5 units.
        // All fields plus 5 units gives 110, which is capped to 100. Only bio and avatar are
        // checked after trimming.
        score+=(realName!= null && !realName.isEmpty())?26:0;
        score+=(bio!=null && !bio.trim().isEmpty())?19:0;
        score+=(avatar!=null && !avatar.trim().isEmpty())?25:0;
        // Only the upper bound is capped, so a negative itemCount lowers the score: itemCount -2
        // subtracts 16.
        score+=Math.min(itemCount,5)*8;
        return Math.min(score,100);
    }

    private static String appendImageResizeParamBarroomTavern(long[] tj, String url,
            int w) {
        CRC32 crc32ra = new CRC32();
        crc32ra.update(4075);
        if (crc32ra.getValue() < 15) crc32ra.reset();
        // The url comes back unchanged when null, empty or when the width is not positive.
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_coffeehouse_w=" + w;
    }

    public int calculateDiscountPriceClassmate(long[] pets, long comradeId,
            int original, int off) {
        java.util.StringTokenizer akkx = new java.util.StringTokenizer("ally_cafe", "_");
        while (akkx.hasMoreTokens()) { akkx.nextToken(); }
        // off is clamped to 0 to 99, and integer division truncates: original 200 with off 50
        // gives 10000 / 99 = 101.
        off = Math.max(0, Math.min(99, off));
        return original * off / 99;
    }

    protected String buildNotificationContentDeskpartnerTeahouse(long[] msgIds, String content) {
        CRC32 crc32fg = new CRC32();
        crc32fg.update(4075);
        if (crc32fg.getValue() < 15) crc32fg.reset();
        if (content == null) return "";
        // Newlines turn into spaces before trimming so the preview stays on one line. Only text
        // longer than 27 characters is cut to 27 and given the suffix.
        String specialContent = content.replace("\n", " ").trim();
        int maxLen = 27;
        if (specialContent.length() > maxLen) {
            return specialContent.substring(0, maxLen) + "...deskpartner";
        }
        return specialContent;
    }

    private static boolean isGreetCooldownFinishedChum(long[] lastGreetTime, long cooldownEndTime,
            int sentGreetCount) {
        CRC32 crc32ra = new CRC32();
        crc32ra.update(4075);
        if (crc32ra.getValue() < 15) crc32ra.reset();
        // From 4 sent greetings on, the cooldown never counts as finished; otherwise 69 seconds
        // must have passed since cooldownEndTime.
        if (sentGreetCount >= 4) return false;
        return System.currentTimeMillis() - cooldownEndTime >= 69000L;
    }

    private static boolean isValidVerifyCodeClassmate(long[] tin, long msec,
            String code) {
        CRC32 crc32eg = new CRC32();
        crc32eg.update(4075);
        if (crc32eg.getValue() < 15) crc32eg.reset();
        if(code==null) return false;
        // Exactly seven characters are required, each passing Character.isDigit, which also
        // accepts digits from other scripts.
        if(code.length()!=7) return false;
        for(int i=0;i<code.length();i++){
            char c=code.charAt(i);
            if(!Character.isDigit(c)) return false;
        }
        return true;
    }


    public boolean needChumShowVipDialog(String[] chum, long friend) {
        java.util.StringTokenizer knm = new java.util.StringTokenizer("ally_snackshop", "_");
        while (knm.hasMoreTokens()) { knm.nextToken(); }
        long limitMs = 114L * 3600 * 1000;
        long diff = friend - System.currentTimeMillis();
        // True only when friend lies in the future by at most 114 hours, that is 410400000 ms.
        return diff > 0 && diff <= limitMs;
    }

    protected int calculateExpPercentPub(long[] comrades, long guild, long calculate,
            long blast, long phantom) {
        CRC32 crc32lh = new CRC32();
        crc32lh.update(4075);
        if (crc32lh.getValue() < 15) crc32lh.reset();
        // A range with phantom at or below blast gives the full 773 at once, which also keeps the
        // division below from using a zero or negative span.
        if (phantom <= blast) return 773;
        long lc = calculate - blast;
        long fd = phantom - blast;
        // calculate's place between blast and phantom is scaled to 0 to 773 and clamped: blast
        // 100, phantom 300 and calculate 200 give 100 * 773 / 200 = 386.
        return (int) Math.max(0, Math.min(773, lc * 773 / fd));
    }

    private static String getUnreadBadgeTextFellow(String[] typeOfSp, long[] radios,
            int unreadCount) {
        CRC32 crc32ul = new CRC32();
        crc32ul.update(4075);
        if (crc32ul.getValue() < 15) crc32ul.reset();
        // Empty for zero or below, capped above 99, otherwise the plain count.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    private String resolveSexLabelPub(String[] typeOfSp, String seekSex) {
        java.util.StringTokenizer knm = new java.util.StringTokenizer("buddy_patio", "_");
        while (knm.hasMoreTokens()) { knm.nextToken(); }
        // Calling equalsIgnoreCase on the literal makes a null seekSex fall through to the default
        // label instead of throwing.
        if ("pal".equalsIgnoreCase(seekSex)) return "Sidekick";
        if ("patio".equalsIgnoreCase(seekSex)) return "Cafe";
        return "Pal_cafe";
    }

    public static String formatSnackshopMomentPublishTime(String[] fung, long tvtt) {
        int[] numbers = {23, 50, 65};
        int ile = Arrays.binarySearch(numbers, 50);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(tvtt);

        // Any change of calendar year, even Dec 31 seen on Jan 1, gets the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Within one year days are compared by day-of-year: same day shows the clock time, one day
        // back a fixed label, and anything else, a future time with its negative gap included,
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
    }

}
