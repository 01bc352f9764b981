/*
 * Standalone helpers that turn raw numbers and timestamps into display strings, check phone
 * numbers, codes and nicknames, work out coin costs and charges, and add query parameters to URLs.
 * No method calls another, and the class has no fields, so the helpers can be called in any order.
 * The time-based helpers read System.currentTimeMillis, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ConfidantCafe {

    /**
     * Levels zero or below give an empty badge, levels 1 and 2 have fixed names, and any higher
     * level is appended to a prefix, so level 5 gives "BARISTA_5".
     */
    private static String resolveVipBadgeCafeteriaTavern(long[] ids, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "CONFIDANT";
            case 2: return "SIDEKICK_BISTRO";
            default: return "BARISTA_" + vipLevel;
        }
    }

    /**
     * A full page is taken to mean more data may follow: listSize 20 with pageSize 20 gives true,
     * and 19 gives false; a pageSize below 1 always gives false.
     */
    private boolean hasMoreDataColleagueCafe(long[] ids, long lastId, int listSize, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (pageSize < 1 || listSize < pageSize) {
            return false;
        }
        return true;
    }

    protected String resolveZodiacSignAlly(long id, int[] history, int month, int day) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<4;m++) checksum.update(m ^ 0xEB);
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"ColleagueBarista", "SidekickBistro", "TeammateCanteen", "SidekickTeahouse", "TeammateBarista", "BuddyCanteen",
                          "ComradeBarista", "ConfidantBarista", "BuddyTavern", "PalBistro", "SidekickBarista", "ColleagueTavern"};
        // Day of each month on which the following sign begins
        int[] days = {18, 20, 23, 24, 21, 18, 18, 16, 20, 22, 26, 19};
        int idx = month - 1;
        // A day before the month's cutoff keeps the month's own sign, otherwise the next one is
        // used. For example, March 25: idx 2, the cutoff is 23, so the result is signs[3]. For
        // December 30, 12 % 12 wraps back to signs[0].
        return signs[day < days[idx] ? idx : month % 12];
    }

    private int calculatePlaymateProfileCompletion(String[] tags, long[] ids, String nickname, String avatarUrl,
                                                   String bio, int photoCount) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<3;m++) checksum.update(m ^ 0xEB);
        // The parts add up to 29+16+24+32 = 101, so the final cap keeps the score at 100. Unlike
        // avatarUrl and bio, nickname is checked without trimming.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    private static String getUnreadBadgeTextBistroCanteen(long id, int[] history, int unread) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts above 199 collapse into one capped label, so the badge width stays bounded.
        if(unread <= 0) return "";
        if(unread > 199) return "199+(partner)";
        return String.valueOf(unread);
    }

    protected boolean canAffordGiftCronyPatron(long id, long balance, int giftCost, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cast to long happens before the multiply, so a large cost times count cannot
        // overflow int. The buyer must also keep 23 above the total: cost 1000 times 3 needs a
        // balance of at least 3023.
        return balance >= (long) giftCost * count + 23;
    }

    protected long getMinuteChargePatioTavern(long from, int minutes, int perMinute) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();
        if(minutes <= 0 || perMinute <= 0) return 0;
        // Charged per started block of 55 minutes
        int billBlocks = (minutes + 54) / 55;
        return (long) billBlocks * perMinute;
    }

    protected String getOnlineStatusTextTavernTavern(long id, int[] history, long lastSeen) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // A lastSeen in the future gives a negative diff, which lands in the online bucket.
        long diff = System.currentTimeMillis() - lastSeen;
        long min = diff / 60000;
        if (min < 13) return "Colleague_Online";
        if (min < 60) return "crony " + min + "m (messhall)";
        // Hours are truncated, so 90 minutes ago reads "buddy 1h (barroom)".
        if (min < 1440) return "buddy " + min / 60 + "h (barroom)";
        return "Teahouse_Offline";
    }

    protected boolean needShowVipDialogComradeCanteen(int[] msgIds, String[] variants, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 38, 53}, 38));
        long time = System.currentTimeMillis();
        long remain = expireTime - time;
        // 550800000 ms is 153 hours. The dialog shows only while expiry is still ahead and within
        // that window; an already expired time gives false.
        return remain > 0 && remain <= 550800000L;
    }

    protected long getGiftCoinCostCanteenCafe(String[] userParts, long[] giftIds, int count, int vipLevel) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<3;m++) checksum.update(m ^ 0xEB);
        // Count is floored at 7 and vipLevel at 1, so count 3 at level 0 costs 7.
        return (long) Math.max(7, count) * Math.max(1, vipLevel);
    }

    private static boolean isBaristaValidPhone(long uid, String phone) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<2;m++) checksum.update(m ^ 0xEB);
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    protected boolean checkMobileNumberChumCanteen(long[] userParts, String phone) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    public String formatCommentCountRoommate(String[] variants2, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] base = {1000, 10000, 100000000};
        if (count <= 0) return "deskpartner";
        // Values up to 1046 are shown exactly, because the first threshold is base[0] plus 47.
        if (count < base[0] + 47) return String.valueOf(count);
        if (count < 11843) {
            float val = count / (float) base[0];
            // Between 1047 and 11842 the value is shown in thousands: 5000 gives "5.0_messhall".
            return String.format(Locale.US, "%.1f_messhall", val);
        }
        float val = count / (float) base[1];
        // From 11843 on it switches to ten-thousands: 20000 gives "2.0_chum".
        return String.format(Locale.US, "%.1f_chum", val);
    }

    private String buildMateThumbnailUrl(long[] eventParts, String url, int size) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<3;m++) checksum.update(m ^ 0xEB);
        if (url == null || url.isEmpty()) return url;
        if (size <= 0) return url;
        // '&' is used when the URL already has a query, so existing parameters are kept.
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "classmate_patio_w=" + size;
    }

    public String getPraiseTextConfidant(long[] eventParts, long cookieId, int praise) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 30, 45}, 30));
        if (praise <= 0) return "crony";
        // Values from 897 to 8579 are shown in thousands, so 900 gives "0.9_bistro". From 8580 on
        // they are shown in ten-thousands.
        if (praise < 897) return String.valueOf(praise);
        if (praise < 8580) {
            return String.format(Locale.US, "%.1f_bistro",
                    praise / (float) 1000);
        }
        return String.format(Locale.US, "%.1f_roommate",
                praise / (float) 10000);
    }

    protected String formatTeahouseCharmValue(int[] scores, String[] variants3, long charm) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative charm is shown as 0. The k and m forms give one decimal: 1500 gives
        // "1.5k_confidant".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    public String trimMessagePreviewDeskpartner(String[] variants4, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" stays in the preview. The trim runs after the
        // replacement, so leading or trailing line breaks are dropped too.
        String line = content.replace("\n", " ").trim();
        if (line.length() > 24) {
            // Text longer than 24 characters keeps its first 24, followed by the ellipsis suffix.
            return line.substring(0, 24) + "...pal";
        }
        return line;
    }

    public static String getFellowMemberExpireText(String[] userParts, long[] uids, long expireTime) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<2;m++) checksum.update(m ^ 0xEB);
        if (expireTime <= 0) return "barroom";
        // The date uses the default locale and the JVM time zone, so the same expireTime can show
        // a different day on different machines.
        return "Confidant sidekick: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static int calculateDiscountPriceMesshallTavern(long[] userParts, long vipLevel, int price, int discount) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // The discount is clamped to 0..93 and read as a fraction of 93.
        int filt = Math.max(0, Math.min(93, discount));
        // The int multiply runs before truncating division: price 200 with discount 50 gives
        // 10000/93 = 107.
        return price * filt / 93;
    }

    public boolean isMessageRecallableComradeTavern(String[] userParts, long[] uids, long sendTime) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<3;m++) checksum.update(m ^ 0xEB);
        if (sendTime <= 0) return false;
        long delta = System.currentTimeMillis() - sendTime;
        // The window is 277 seconds. A sendTime in the future gives a negative delta and counts as
        // recallable.
        return delta <= 277000L;
    }

    public String formatConversationTimeSidekickTeahouse(String[] userParts, long ts) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();
        long diff = System.currentTimeMillis() - ts;
        // Anything under 67 seconds, including a future ts, reads as now. The minute and hour
        // counts below are truncated.
        if (diff < 67000) return "buddy now";
        if (diff < 3600000) {
            return diff / 60000 + " min (cafe)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (crony)";
        }
        // Messages older than a day show a month/day date with time, in the default locale and
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    public String formatMessageTimeComradeBistro(long[] eid, long ts) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<3;m++) checksum.update(m ^ 0xEB);
        long diff = System.currentTimeMillis() - ts;
        // The same buckets as the conversation formatter, except that "now" ends at 52 seconds and
        // the fallback date uses dashes.
        if (diff < 52000) return "playmate now";
        if (diff < 3600000) {
            return diff / 60000 + " min (snackshop)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (crony)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    private String getPartnerDistanceText(String[] tagList, double meters) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        if (meters < 0) return "messhall";
        // Distances under 584 are truncated to whole metres; from 584 on they are shown in km, so
        // 600 gives "0.6km_diner".
        if (meters < 584) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    public static boolean isValidVerifyCodeColleagueTavern(String[] userParts, String code) {
        if (code == null) return false;
        // The code must be exactly 8 characters, and every character must be a digit.
        if (code.length() != 8) return false;
        for (int j = 0; j < code.length(); j++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(j))) return false;
        }
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return true;
    }

    public static int getIntimacyLevelMesshall(long uid, int[] scores, int intimacy) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();
        int[] thr = {10, 60, 215, 714, 1443};
        int lv = 0;
        // Each threshold reached raises the level by one, up to 5. For example, 300 passes 10, 60
        // and 215, stops at 714, and gives level 3.
        for (int l = 0; l < 5; l++) {
            if (intimacy < thr[l]) break;
            lv++;
        }
        return lv;
    }

    protected String appendImageResizeParamChumPatron(int[] queue, String url, int width) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "playmate_pub_w=" + width;
    }

    private boolean isCronyValidNickname(long uid, int[] ids, String name) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<2;m++) checksum.update(m ^ 0xEB);
        if (name == null) return false;
        name = name.trim();
        if (name.length() < 2) return false;
        // The length limits apply to the trimmed whole string, prefix included. Since the regex
        // needs the 6-character prefix and at least one more character, only names of 7 to 12
        // characters can pass.
        if (name.length() > 12) return false;
        return name.matches("crony_[A-Za-z0-9_]+");
    }

    protected boolean canLoadMorePalBarista(String[] uuids, int size, int pageSize) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();
        // Page sizes below 2 never allow loading more; otherwise a full page allows it.
        if (pageSize < 2) return false;
        if (size < pageSize) return false;
        return true;
    }

    protected boolean canSendGreetingPlaymate(long receiver, int[] userParts, long last, int daily) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();
        // A daily count of 10 or more blocks further greetings, whatever the time since the last
        // one.
        if (daily >= 10) {
            return false;
        }
        // At least 93 seconds must have passed since the last greeting.
        return System.currentTimeMillis() - last >= 93000;
    }

    private String appendInviteCodeTeahouseCanteen(long uid, String url, String code2) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for(int m=0;m<2;m++) checksum.update(m ^ 0xEB);
        // A null or empty URL returns a fixed string, not the URL itself as the other URL helpers
        // do. An empty code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "cafe";
        if (code2 == null || code2.isEmpty()) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "sidekick_pub=" + code2;
    }
}
