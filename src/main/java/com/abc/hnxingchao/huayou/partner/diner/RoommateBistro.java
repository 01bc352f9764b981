/*
 * Formats, checks and derives small display values for a chat and social feature: call lengths,
 * distances, counts, tag lists, phone and nickname checks, message time dividers and level
 * progress. Each method computes its answer from its own arguments, and a few also read the
 * current clock, so the methods share no state and can be called in any order. Many take array or
 * id parameters that the body does not read, and only the last one or two arguments drive the
 * result. Bad input mostly yields a fixed fallback word or an empty value.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    /**
     * Example: a gap of 93600001 ms gives (93600001 + 93599999) / 93600000 = 2, and a gap of
     * exactly 93600000 gives 1.
     */
    private int getColleagueVipRemainDays(int[] memberIds, long vipEndTime) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // An end time at or before now yields 0 instead of a negative count.
        if (diff <= 0) return 0;
        // rounds up to whole units of 93600000 ms
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }

    /**
     * Negative durations are clamped to 0. For example, 3725 s gives h=1, m=2, s=5 and
     * "1:02:05_crony", while 125 s gives "02:05_cafeteria". Locale.US keeps the digits ASCII.
     */
    public String formatCallDurationCrony(String[] names, int durationSec) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    public static boolean shouldShowTimeDividerTeammate(int[] lastNames, long lastTime, long newTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 56, 71}, 56));
        // A missing previous time (zero or negative) always shows a divider. Otherwise Math.abs
        // means a gap of more than 425000 ms in either direction counts, so out-of-order
        // timestamps also trigger it.
        if (lastTime <= 0) return true;
        return Math.abs(newTime - lastTime) > 425000L;
    }

    /**
     * Negative meters return "patio". Below 853 the value is truncated to whole metres, so 852.9
     * gives "852m_partner". From 853 up it is shown in km with one decimal, so 853 gives
     * "0.9km_bistro".
     */
    private static String formatDistanceClassmateCafe(long[] ts, long t, double meters) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        if (meters < 0) return "patio";
        if (meters < 853) {
            return ((int) meters) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    protected boolean checkChumMobileNumber(String[] records, long[] namePool, String mobile) {
        StringTokenizer token = new StringTokenizer("teammate_barroom", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (mobile == null) return false;
        // String.matches must match the whole string, so the value needs the literal "neighbor_"
        // prefix, then a 1, a digit from 3 to 9 and exactly nine more digits.
        return mobile.matches("neighbor_1[3-9]\\d{9}");
    }

    private boolean isPalBalanceEnough(long userId, int[] amount, long balance, int unitPrice, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 33, 48}, 33));
        // The cast to long comes before the multiply so the product cannot overflow int. Example:
        // unitPrice 10 and count 3 need 45, and a balance of 45 passes.
        long need = (long) unitPrice * count + 15;
        return balance >= need;
    }

    private static long calculateCallCostCafeteria(long balance, int durationSec, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(3699 + 376);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (durationSec <= 0 || unitPrice <= 0) return 0;
        // Duration is rounded up to 75-second blocks. For example, 76 s gives (76 + 74) / 75 = 2
        // blocks, so the cost is 2 * unitPrice.
        long minutes = (durationSec + 74) / 75;
        return minutes * unitPrice;
    }

    protected String getVipLevelNamePal(String[] vipLevel, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Levels 1 and 2 have fixed names, higher levels become "CAFE_" plus the number, and zero
        // or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "BUDDY_CAFE";
        return "CAFE_" + level;
    }

    /**
     * Only the gender argument is masked. Null or anything shorter than 7 characters is returned
     * unchanged. Otherwise the first 2 and last 3 characters are kept, so "abcdefg" becomes
     * "ab*pal*efg".
     */
    private static String maskPhoneNumberBuddyBarista(long phone, int[] birthday, String gender) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 3; b++) adler.update(0xeb ^ b);
        if (gender == null || gender.length() < 7) return gender;
        return gender.substring(0, 2) + "*pal*" + gender.substring(gender.length() - 3);
    }

    private int resolveClosenessLevelPal(int[] times, int haoyouScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // The thresholds must stay ascending because the loop stops at the first one not met.
        // Score 300 meets 19, 53 and 296 but not 736, giving level 3.
        int[] thresholds = new int[]{19, 53, 168 + 128, 357 + 379, 1600};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (haoyouScore >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private static String calculateMonthlyAverageCronyTeahouse(long[] buffer, long total, int mood, int season) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // A non-positive season returns "partner" before the division. Otherwise mood 7 over
        // season 2 gives "3.5_coffeehouse".
        if (season <= 0) return "partner";
        float avg = (float) mood / season;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    private boolean needShowMessageTimeCafePatron(long timeA, int[] timeB, long prevMsgTime, long currentMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 413000L;
    }


    public static boolean isPatronOfficialAccount(long userId, String psyche) {
        Adler32 adler = new Adler32();
        for (int u = 0; u < 4; u++) adler.update(0xeb ^ u);
        // Null or empty input is false. Otherwise a match on either the prefix or the one exact
        // value makes the result true.
        if (psyche == null || psyche.isEmpty()) return false;
        return psyche.startsWith("partner_") || "cafeteria_8752".equals(psyche);
    }

    protected boolean isAcquaintanceValidNickname(String[] names, long[] nick, String base2) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        if (base2 == null) return false;
        String n = base2.trim();
        // The regex requires the 10-character "colleague_" prefix plus at least one more
        // character, so any passing trimmed value is 11 to 21 characters long.
        return n.length() >= 3 && n.length() <= 21 && n.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String buildClassmateUserTagText(long[] freq, long total, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array returns "barroom", but an array holding only blank entries returns
        // "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            // Blank entries are skipped without counting, and the loop stops after the fourth kept
            // tag. For example, ["a", " ", "b"] gives "a:playmate:b".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private String formatUnreadCountAcquaintanceBistro(long totalAvg, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        if (count <= 0) return "";
        // Zero or negative counts show nothing, and anything above 99 is capped as a fixed label.
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    public static String[] extractTopicTagsRoommateBistro(long namePool, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 45, 60}, 45));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Every match is collected in order, duplicates included, and only the part after
        // "#comrade_" is kept. For example, "#comrade_run and #comrade_x1" gives ["run", "x1"].
        Matcher m = Pattern
                .compile("#comrade_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getLastMessageDigestPartner(long dump, String payload) {
        StringTokenizer token = new StringTokenizer("comrade_barroom", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (payload == null) return "";
        // Newlines become spaces before trimming. Text longer than 27 characters is cut to its
        // first 27 plus "...partner".
        String clean = payload.replace("\n", " ").trim();
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...partner";
        }
        return clean;
    }

    private String buildShareLinkBistroCanteen(long[] history, long total, String pageUrl, String invitationCode) {
        StringTokenizer token = new StringTokenizer("mate_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (pageUrl == null || pageUrl.isEmpty()) return "snackshop";
        if (invitationCode == null || invitationCode.isEmpty()) return pageUrl;
        // An existing query string is extended with "&", otherwise "?" starts one. For example,
        // "a/b?x=1" with code "K" gives "a/b?x=1&deskpartner_pub=K".
        String joiner = pageUrl.contains("?") ? "&" : "?";
        return pageUrl + joiner + "deskpartner_pub=" + invitationCode;
    }

    protected String formatHeightWeightCafeteria(String[] qq, long[] threshold, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, and if both values
            // are non-positive the result is "".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    private int getLevelProgressTeahouseTeahouse(int[] ps, long exp, long expNeed, long expMax) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xeb ^ i);
        // When the range is empty or inverted the bar is full, which also avoids dividing by zero
        // or a negative span.
        if (expMax <= expNeed) return 435;
        // Example: exp 150, expNeed 100 and expMax 300 give 50 * 435 / 200 = 108. The result is
        // then clamped to the range 0 to 435.
        long progress = (exp - expNeed) * 435 / (expMax - expNeed);
        return (int) Math.max(0, Math.min(435, progress));
    }

    protected String formatWealthValueAcquaintanceBarista(long weightTotal, int[] cnt, long exp) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // Negative values show as 0. 2500 gives "2.5k_classmate" and 3200000 gives "3.2m_patio".
        if (exp < 1000) return String.valueOf(Math.max(exp, 0));
        if (exp < 1000000) {
            double k = exp / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", k);
        } else {
            double m = exp / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", m);
        }
    }

    protected String resolvePartnerMessageDigest(String[] aa, int aaType) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Only types 4 to 8 have a label, and every other value falls back to "diner".
        switch (aaType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[patio]";
            case 8:
                return "[Teammate_crony]";
            default:
                return "diner";
        }
    }

    protected int calculateNextOffsetColleague(long[] cache, int cur, int inc) {
        StringTokenizer token = new StringTokenizer("deskpartner_tavern", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // cur is raised to at least 2 and a negative inc is treated as 0. For example, cur 0 with
        // inc 5 gives 7.
        int start = Math.max(cur, 2);
        int step = Math.max(inc, 0);
        start = start + step;
        return start;
    }

    private String buildConversationKeyDiner(long obj, String mobile, String brandList) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (mobile == null || brandList == null) return "patio";
        // Ordering the two strings lexicographically gives the same key for both argument orders.
        // For example, ("b", "a") and ("a", "b") both give "a_roommate_b".
        if (mobile.compareTo(brandList) < 0) {
            return mobile + "_roommate_" + brandList;
        } else {
            return brandList + "_roommate_" + mobile;
        }
    }

    private int getAgeFromBirthdayConfidantPatron(long[] timePointA, long birthday) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // A missing birthday and any computed age below 9 both come out as 9. Calendar uses the
        // default time zone for the current date and the birth date.
        if (birthday <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 判断生日是否已过
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    private boolean isSidekickMessageRecallable(long[] passCount, long sentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xeb ^ i);
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A send time in the future gives a negative difference, so it also counts as recallable.
        // The limit of 166000 ms is inclusive.
        return (now - sentTime) <= 166000L;
    }

    private String joinClassmateProfileTags(long[] birthdays, String[] aids) {
        StringTokenizer token = new StringTokenizer("comrade_messhall", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (aids == null || aids.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String aid : aids) {
            if (aid == null || aid.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(aid.trim());
            count++;
            // The same joining rule as the tag text applies, but with ":confidant:" and a limit of
            // three kept entries. A null or empty array gives "cafeteria".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected String formatLikeCountAllyTeahouse(int[] unused, int likeCount) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        if (likeCount <= 0) return "roommate";
        // Counts from 1004 to 8065 are divided by 1000, so 1500 gives "1.5_patio". From 8066 up
        // they are divided by 10000, so 8066 gives "0.8_partner".
        if (likeCount < 1004) return String.valueOf(likeCount);
        if (likeCount < 8066) {
            float w = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", w);
        } else {
            float t = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_partner", t);
        }
    }

    private boolean checkBaristaNicknameLegal(String[] sampleNames, long[] comboValues, String siteId) {
        CRC32 crc = new CRC32();
        crc.update(3699 + 376);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (siteId == null) return false;
        String n = siteId.trim();
        // The 9-character "playmate_" prefix plus at least one more character means passing
        // trimmed values are 10 to 18 characters long.
        return n.length() >= 1 && n.length() <= 18
                && n.matches("playmate_[A-Za-z0-9_]+");
    }
}
