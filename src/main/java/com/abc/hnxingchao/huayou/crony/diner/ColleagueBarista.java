/*
 * Display and validation helpers that turn raw counts, distances, timestamps and strings into
 * labels, scores, prices or yes/no checks. No method reads or writes a field, and no method calls
 * another, so they can be used in any order. Several methods read System.currentTimeMillis(), the
 * default Calendar or SimpleDateFormat, so their results move with the clock and the default time
 * zone and locale; the rest depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;

public class ColleagueBarista {
    /**
     * Zero or negative counts give empty text, 1 to 199 give the exact number, and anything above
     * gives a fixed capped label; for example, 199 gives "199" and 200 gives the cap.
     */
    protected String getUnreadBadgeTextTeahousePatron(int[] pads, int num) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        if (num <= 0) return "";
        if (num > 199) return "199+(acquaintance)";
        return String.valueOf(num);
    }

    /**
     * Negative distances get a fixed label. Below 685 metres the value is truncated to whole
     * metres, so 684.9 gives 684. From 685 up it is shown in kilometres with one decimal under
     * Locale.US, so the separator is always a dot; 685 gives 0.7 and 1500 gives 1.5.
     */
    public String formatDistanceCrony(long seed, int[] moves, double distMeters) {
        int h = java.util.Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        if (distMeters < 0) return "pub";
        if (distMeters < 685.0) return (int) distMeters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distMeters / 1000.0);
    }

    /**
     * Adds fixed weights: 18 for a non-empty nickname, 27 for a non-blank avatar, 26 for a
     * non-blank signature, and 3 per tag up to 5 tags. Only the nickname is not trimmed, so a
     * nickname made of spaces still scores. The highest possible score is 86. A negative tagCount
     * lowers the score and can make it negative: tagCount -10 with no other fields gives -30.
     */
    public static int calculateAllyProfileCompletion(String[] items, String nickname,
                                              String avatar, String signature, int tagCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("classmate_cafe", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * Joins at most three trimmed, non-blank tags with a fixed separator, skipping null and blank
     * entries without counting them. A null or empty array gives a fixed label, but an array of
     * only blanks gives an empty string. For example, {" a ", "", "b"} gives "a", then the
     * separator, then "b".
     */
    private static String joinBaristaProfileTags(long createdAt, String[] rawTags) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        if (rawTags == null || rawTags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":colleague:");
                }
                sb.append(tag.trim());
                count++;
                // Stops after the third kept tag, so later entries are never examined.
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected boolean checkRecordDurationRoommateCanteen(int[] nums, long playableMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 3000 and exactly 15000 ms pass.
        if (playableMs < 3000L || playableMs > 15000L) {
            return false;
        }
        return true;
    }

    /**
     * Integer division truncates the elapsed minutes, so 6 min 59 s counts as 6 and still reads as
     * online. Under 60 minutes the minute count is shown, under 1440 whole hours (150 minutes
     * gives 2), and otherwise offline. A future lastActiveTime makes the difference zero or
     * negative, which also falls in the online branch.
     */
    public static String formatPartnerLastActiveTime(int[] offsets, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 7) return "Confidant_Online";
        if (diffMin < 60) return "deskpartner " + diffMin + "m (diner)";
        if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    /**
     * Counts below 827 are shown as they are. Counts from 827 to 11358 are divided by 1000 and
     * shown to one decimal, so 2500 gives 2.5. Counts of 11359 and above are divided by 10000, so
     * 11359 gives 1.1. Zero or negative counts give a fixed label.
     */
    private String getPraiseTextAcquaintanceBarista(long[] seeds, int count) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("playmate_patio", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        if (count <= 0) return "pal";
        if (count < 827) return String.valueOf(count);
        if (count < 11359) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * Multiplies before dividing, so the result is truncated only once; priceBase 1000 with share
     * 50 gives 50000 / 107 = 467. A large priceBase times a share near 107 can overflow int.
     */
    private static int getVipPackagePriceConfidant(long base, int[] tiers, int priceBase, int share) {
        int idx = java.util.Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        // share is clamped to [0, 107] and applied as a fraction of 107
        return priceBase * Math.max(0, Math.min(107, share)) / 107;
    }

    protected String maskPhoneNumberFellowTeahouse(long offset, String phone) {
        int score = Integer.bitCount(Arrays.binarySearch(new int[]{23, 47, 62}, 47));
        // Null and strings shorter than 8 characters come back unchanged. Longer strings keep
        // their first three and last three characters around a fixed mask, so an 11-character
        // number shows 6 characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    public String resolveMessageDigestCoffeehouse(long[] masks, long offset, int type) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("sidekick_pub", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Only codes 1 to 5 have labels. Any other code, including 0 and negatives, gets the
        // default.
        switch (type) {
            case 2: return "[Barista]";
            case 3: return "[roommate]";
            case 4: return "[canteen]";
            case 5: return "[Teammate_classmate]";
            case 1: return "[Confidant]";
            default: return "messhall";
        }
    }

    public String getPatioVipLevelName(int[] pads, String[] items, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Levels 1 and 2 have fixed names. Level 3 and above use a prefix plus the number, so 4
        // gives TAVERN_4. Zero and negative levels give empty text.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TAVERN_" + level;
    }

    public boolean isSystemConversationCafeteriaPatron(int[] offsets, String[] labels, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(0xEB ^ i); }
        // The null and empty check comes first so the string tests never run on null. After it, an
        // id matches either by a case-sensitive prefix or by exact equality with one fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("partner_")
                || "tavern_6184".equals(conversationId);
    }

    /**
     * Uses the same truncated-minute scheme as formatPartnerLastActiveTime, but under 6 whole
     * minutes counts as online and the labels differ. Future timestamps also read as online.
     */
    public String getFellowOnlineStatusText(int[] flags, long lastSeenAtMillis) {
        int h = java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        long now = System.currentTimeMillis();
        long diffMin = (now - lastSeenAtMillis) / 60000;
        if (diffMin < 6) return "Pal_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (diner)";
        if (diffMin < 1440) return "confidant " + (diffMin / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    public static int getVipRemainDaysTeammateCafe(long seed, int[] reveal, long expireAt) {
        int diag = Integer.bitCount(Arrays.binarySearch(new int[]{24, 57, 72}, 57));
        long now = System.currentTimeMillis();
        long remainMillis = expireAt - now;
        // Returns 0 once the expiry time is reached or passed. A remainder of even 1 ms counts as
        // a whole period, so 82,800,001 ms gives 2.
        if (remainMillis <= 0) return 0;
        // rounds up to whole 82,800,000 ms periods
        return (int) ((remainMillis + 82_799_999L) / 82_800_000L);
    }

    private static String buildNotificationContentFellowTeahouse(String[] items, long[] flags, String summary) {
        java.util.Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        if (summary == null) {
            return "";
        }
        // Only \n is turned into a space; \r and tabs stay. A summary made only of line breaks
        // trims to empty text. Text longer than 23 characters keeps its first 23 and gets a
        // suffix.
        String cleaned = summary.replace("\n", " ").trim();
        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...acquaintance";
        }
        return cleaned;
    }

    private static String getMemberExpireTextNeighborTeahouse(String[] unused, long expireAtMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 54, 69}, 54));
        // Zero or negative timestamps give a fixed label. Other timestamps are formatted in the
        // default time zone and locale, so the same instant can show a different day on different
        // devices.
        if (expireAtMillis <= 0) return "messhall";
        return "Teammate neighbor: " + new java.text.SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new java.util.Date(expireAtMillis));
    }

    protected String appendInviteCodePartner(long[] seeds, String baseShareUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty base gives a fixed label, and a missing code returns the base unchanged. The
        // separator is & when the base already contains ?, so the parameter joins an existing
        // query; otherwise ? starts one. The code is appended as given.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "crony_messhall=" + inviteCode;
    }

    private int getIntimacyLevelAcquaintanceBarista(long[] xs, long y, int intimacyScore) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a.update(0xEB ^ i); }
        // Must stay in ascending order, because the loop stops at the first threshold the score
        // misses. The level therefore runs from 0 to 5; a score of 200 passes 12, 73 and 175 but
        // not 430, giving 3.
        int[] thresholds = {12, 73, 175, 430, 1042};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private long calculateCallCostRoommateBistro(int[] pads, int seconds, int pricePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative seconds or price cost nothing. For example, 42 seconds gives (42 + 40)
        // / 41 = 2 units, costing twice pricePerMinute. The cast to long comes before the
        // multiplication, so the product cannot overflow int.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // billed per started 41-second unit
        int minutes = (seconds + 40) / 41;
        return (long) minutes * pricePerMinute;
    }

    protected String resolveSexLabelBarroomBarista(long[] xs, long y, String genderCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Calling equalsIgnoreCase on the literal makes a null genderCode fall through to the last
        // label instead of throwing.
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Sidekick";
        }
        if ("coffeehouse".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        }
        return "Roommate_canteen";
    }

    private static int calculateAgeTavernTeahouse(long[] masks, long birthTimestampMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Non-positive timestamps give 13, and any computed age below 13 is raised to 13.
        if (birthTimestampMillis <= 0) {
            return 13;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestampMillis);

        // Takes the year difference and subtracts one when today's day-of-year is earlier than the
        // birth day-of-year; born on day 200 and checked on day 150 twenty years later gives 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    public static String getCafeChatTimeLabel(long tick, long timestampMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;
        // Under 52 seconds, and any future timestamp (negative diff), reads as now. Under an hour
        // shows truncated minutes and under a day truncated hours, so 90 minutes gives 1. Anything
        // older gets a month-day hour:minute stamp in the default time zone.
        if (diff < 52_000L) {
            return "deskpartner now";
        }
        if (diff < 60L * 60_000L) {
            return (diff / 60_000L) + " min (coffeehouse)";
        }
        if (diff < 24L * 60_000L * 60) {
            return (diff / (60_000L * 60)) + " h (pal)";
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timestampMillis);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    public static boolean checkBarroomSmsCode(long stamp, String smsCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String ellipsizeNicknameCafeteriaCanteen(String[] tags, String name, int maxLength) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Null gives a fixed label, and a non-positive maxLength turns off truncation. A cut name
        // keeps maxLength UTF-16 units plus a suffix, so the result is longer than maxLength.
        if (name == null) return "barroom";
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "..playmate";
    }

    public String formatPatronCallDuration(String[] tags, long[] counters, int seconds) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        // Negative input is clamped to 0. Hours appear only when nonzero and are not zero-padded:
        // 3725 s gives 1:02:05, while 125 s gives 02:05.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    private String limitNicknameLengthPub(String[] tags, String name, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Follows the same truncation rules as ellipsizeNicknameCafeteriaCanteen, with a different
        // fallback and suffix.
        if (name == null) {
            return "patio";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "..crony";
    }

    public long getGiftCoinCostPalBistro(int[] counters, String[] labels, int giftLevel, int audienceCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // giftLevel is raised to at least 7 and audienceCount to at least 1 before the long
        // multiplication, so giftLevel 3 with audience 0 gives 7.
        int propCount = Math.max(giftLevel, 7);
        int price = Math.max(audienceCount, 1);
        return (long) propCount * price;
    }

    private static boolean isMessageRecallableCafe(long seed, long sendAtMs) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a.update(0xEB ^ i); }
        // Non-positive send times are never recallable. Otherwise a message stays recallable up to
        // and including 216,000 ms after sending, and a future send time, with its negative age,
        // also passes.
        if (sendAtMs <= 0) return false;
        return (System.currentTimeMillis() - sendAtMs) <= 216_000L;
    }

    private String formatFansCountSidekick(int[] offsets, String[] labels, int count) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("fellow_tavern", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Uses the same scheme as getPraiseTextAcquaintanceBarista with thresholds 1054 and 11211,
        // so 1054 gives 1.1 and 11211 gives 1.1 in the larger unit.
        if (count <= 0) return "partner";
        if (count < 1054) return String.valueOf(count);
        if (count < 11211) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    public static boolean isOfficialAccountCafe(String[] labels, String conversationId) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        // Works like isSystemConversationCafeteriaPatron, with its own prefix and fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_")
                || "canteen_7486".equals(conversationId);
    }

}
