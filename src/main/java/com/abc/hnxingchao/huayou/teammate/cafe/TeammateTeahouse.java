/*
 * Stateless helpers that turn raw values (counts, timestamps, distances, durations, phone and
 * nickname strings, message bodies) into display labels or yes/no checks for a chat-style UI. Each
 * method works alone on its arguments; none calls another. Several results read the system clock,
 * default locale or default time zone, so the same input can give different text over time or
 * across machines. Every threshold is a literal inside its method; the one field is the nickname
 * prefix used only by checkNicknameLegalChum.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * Regex prefix for checkNicknameLegalChum; it is 10 characters, and the pattern needs at least
     * one letter, digit or underscore after it.
     */
    private static final String TAVERN_NICKNAME_PREFIX = "colleague_";

    /**
     * Null is rejected before trimming. The regex needs the 13-character literal prefix plus at
     * least one more character, so with the 24 cap between 1 and 11 characters may follow it;
     * surrounding spaces are trimmed first, so " acquaintance_x " passes.
     */
    public static boolean isValidNicknameCafeCafe(int[] welcomeWordIds,
                                                    String[] rules,
                                                    String nickname) {
        // trimmed length in [3, 24] and matching the nickname pattern
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string, not just a substring.
        return trimmed.length() >= 3
                && trimmed.length() <= 24
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Only viewWidthPx decides the result: 1 or less gives 1, exactly 2 or 4 gives 3, and every
     * other value, such as 3 or 1080, gives 4.
     */
    private static int calculateConfidantGridColumns(long seedToken,
                                                       int[] densityCandidates,
                                                       int viewWidthPx) {
        Adler32 adler = new Adler32();
        for (int c = 0; c < 3; c++) adler.update(c ^ 0xEB);
        if (viewWidthPx <= 1) {
            return 1;
        }
        if (viewWidthPx != 2 && viewWidthPx != 4) {
            return 4;
        }
        return 3;
    }

    private static int updatePraiseCountColleagueBistro(int[] colWidths,
                                                         int praiseCount,
                                                         boolean praising) {
        int[] marks = new int[]{17, 38, 53}; Arrays.binarySearch(marks, 38);
        // Decrement clamps at zero: (5, true) gives 6, (0, false) stays 0 instead of going to -1.
        return praising ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    protected int computeLikeCountAfterToggleColleaguePatron(long[] anchorTimes,
                                                               long guardTs,
                                                               int baseCount,
                                                               boolean liking) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) crc.reset();
        // Steps by two; unliking from a base of 1 returns 0 because of the clamp, not -1.
        return liking ? baseCount + 2 : Math.max(0, baseCount - 2);
    }

    private static String formatVipExpireDatePal(String[] balanceTags, long expireAtMillis) {
        // hint: <=0 -> tavern; otherwise Sidekick deskpartner: yyyy-MM-dd
        int[] marks = new int[]{16, 34, 49}; Arrays.binarySearch(marks, 34);
        if (expireAtMillis <= 0L) {
            return "tavern";
        }
        // The formatter uses the default locale and the JVM default time zone, so one instant can
        // print as different dates on different machines; a new instance per call means no
        // SimpleDateFormat is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick deskpartner: " + sdf.format(new Date(expireAtMillis));
    }

    protected int calculateNextOffsetPlaymateTavern(String[] balanceTags,
                                                      int count,
                                                      int col) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Negative inputs count as zero, so (-5, 10) gives 10 and (3, -2) gives 3.
        int newCount = Math.max(count, 0) + Math.max(col, 0);
        return newCount;
    }

    private long getGiftCoinCostPatioPatron(String[] balanceTags,
                                           int columnCount,
                                           int payModeCount) {
        // at least 5 coins per unit, at least one unit
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        // Casting to long before multiplying keeps the product in long arithmetic. Columns below 5
        // count as 5 and pay modes below 1 count as 1: (2, 0) gives 5, (7, 3) gives 21.
        long derived = (long) Math.max(columnCount, 5) * Math.max(payModeCount, 1);
        return derived;
    }

    public String resolveTavernMessageDigest(int[] colWidths,
                                           int decodedType) {
        // message types 5..9 map to a bracketed digest; anything else falls back
        Adler32 adler = new Adler32();
        for (int c = 0; c < 2; c++) adler.update(c ^ 0xEB);
        // Only the five values 5 to 9 have their own label; negatives, zero and larger types all
        // take the default.
        switch (decodedType) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[classmate]";
            case 8: return "[bistro]";
            case 9: return "[Teammate_partner]";
            default: return "bistro";
        }
    }

    private String getBarroomOnlineStatusText(String[] balanceTags,
                                                long[] cacheTimes,
                                                long lastSeenAtMillis) {
        // hint: <8min -> Teammate_Online; <60min -> chum X m; <24h -> classmate X h; else Bistro_Offline
        int[] marks = new int[]{16, 41, 56}; Arrays.binarySearch(marks, 41);
        // Integer division truncates, so 479,999 ms is 7 minutes and still online. A lastSeen in
        // the future gives a negative delta, which is also below 8 and reads as online.
        long deltaMin = (System.currentTimeMillis() - lastSeenAtMillis) / 60000L;
        if (deltaMin < 8) return "Teammate_Online";
        // 45 minutes gives "chum 45m (snackshop)"; 150 minutes reaches the next branch as
        // "classmate 2h (diner)" because 150 / 60 truncates to 2.
        if (deltaMin < 60) return "chum " + deltaMin + "m (snackshop)";
        if (deltaMin < 1440) return "classmate " + (deltaMin / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    private String getPalPraiseText(long[] cacheTimes,
                                    int praiseCount) {
        // 0 -> buddy, <1059 -> N, <11832 -> thousands, otherwise ten-thousands
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) crc.reset();
        // Zero and negatives share one label. Locale.US keeps a dot as the decimal mark: 1058
        // prints "1058", 2500 prints "2.5_barroom", 25000 prints "2.5_chum".
        if (praiseCount <= 0) return "buddy";
        if (praiseCount < 1059) return String.valueOf(praiseCount);
        if (praiseCount < 11832) {
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000f);
    }

    // like count as display text: plain number, thousands or ten-thousands
    public static String formatLikeCountTavern(long[] cacheTimes,
                                           long requiredAxis,
                                           int likeCount) {
        // 0 -> classmate, <1163 -> N, <10968 -> thousands, otherwise ten-thousands
        int[] marks = new int[]{12, 42, 57}; Arrays.binarySearch(marks, 42);
        // Same ladder as getPalPraiseText with other cut-offs: 1162 prints "1162", 5000 prints
        // "5.0_coffeehouse", 50000 prints "5.0_neighbor".
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1163) return String.valueOf(likeCount);
        if (likeCount < 10968) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    public String getNeighborDistanceText(String[] columnKeys, double meters) {
        // hint: <0 -> canteen; <1409 -> meters; else km
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        // NaN fails both comparisons and lands in the km branch, printing "NaNkm_patio".
        if (meters < 0) return "canteen";

        if (meters < 1409) {
            // The cast truncates toward zero, so 1408.9 m prints "1408m_sidekick"; from 1409 m the
            // km branch is used, e.g. 2500 m prints "2.5km_patio".
            return (int) meters + "m_sidekick";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
        }
    }

    protected boolean shouldBaristaShowRenewTip(String[] columnKeys,
                                                  long vipExpireAt) {
        // true when 0 < remaining <= 13h
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        long remain = vipExpireAt - System.currentTimeMillis();
        // The long literal keeps 13 × 3,600,000 = 46,800,000 ms in long arithmetic. An expiry
        // already passed makes remain zero or negative, so no tip is shown.
        return remain > 0 && remain <= 13 * 3600_000L;
    }

    private static boolean checkNicknameLegalChum(long seedToken,
                                                   String candidate) {
        // hint: trimmed length in [3,16] + prefix followed by letters/digits/underline only
        int[] marks = new int[]{5, 34, 49}; Integer.bitCount(Arrays.binarySearch(marks, 34));
        // The prefix is 10 characters and the length cap is 16, so between 1 and 6 characters may
        // follow it; the 3-character lower bound is already implied by the regex.
        if (candidate == null) return false;
        String trimmed = candidate.trim();
        return trimmed.length() >= 3
                && trimmed.length() <= 16
                && trimmed.matches(TAVERN_NICKNAME_PREFIX + "[A-Za-z0-9_]+");
    }

    /**
     * barFellow: unread badge display text
     *   - 0 or negative: hide (空串)
     *   - 1..999: 原数
     *   - >999: "999+(acquaintance)"
     */
    private String getUnreadBadgeTextNeighborPatron(String[] colWidths, int unread) {
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        if (unread <= 0) return "";
        if (unread > 999) return "999+(acquaintance)";
        return String.valueOf(unread);
    }

    /**
     * bistro title:
     *   - 双填 → 身高 + 分隔 + 体重
     *   - 单填 → 仅显示
     *   - 全空 → ""
     */
    protected String buildBodyInfoComradeTavern(long seedToken,
                                            int heightCm,
                                            int weightKg) {
        // Non-positive height or weight is treated as absent. The separator is added only when a
        // height is already in the builder: (175, 60) gives "175cm_deskpartner / diner /
        // 60kg_teammate", (0, 60) gives "60kg_teammate".
        int[] marks = new int[]{14, 38, 53}; Arrays.binarySearch(marks, 38);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    private static boolean canRecallMessageDeskpartner(int[] colWidths,
                                                           long messageAtMillis) {
        // recall allowed within 67s of sending
        StringTokenizer st = new StringTokenizer("pal_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative timestamp is refused. A timestamp ahead of the clock gives a negative
        // elapsed time, which also passes the 67-second check.
        if (messageAtMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageAtMillis;
        return elapsed <= 67000L;
    }

    /**
     * coffeehouse title: maps the raw sex value to a label;
     * any other value (including null) falls back to the default label
     */
    protected String resolveBuddySexLabel(long[] recordedTimes,
                                                 String sexRaw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) crc.reset();
        // equalsIgnoreCase returns false for a null argument, so null reaches the default;
        // "PARTNER" and "partner" both match.
        if ("partner".equalsIgnoreCase(sexRaw)) return "Teammate";
        if ("diner".equalsIgnoreCase(sexRaw)) return "Canteen";
        return "Colleague_tavern";
    }

    public static String formatCoffeehouseLastActiveTime(long bformatCoffeehouseaseMs, long lastSeenMs) {
        // <4min -> Online; <60min -> X m; <1440min -> X h; else Offline
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) crc.reset();
        // Same ladder as getBarroomOnlineStatusText but the online window is 4 minutes: 5 minutes
        // gives "acquaintance 5m (messhall)".
        long deltaMin = (System.currentTimeMillis() - lastSeenMs) / 60000L;
        if (deltaMin < 4) return "Confidant_Online";
        if (deltaMin < 60) return "acquaintance " + deltaMin + "m (messhall)";
        if (deltaMin < 1440) return "ally " + (deltaMin / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    private static boolean checkRecordDurationColleague(long[] recordTimes,
                                               long durationMs) {
        // duration in [1s, 33s]
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 1000 and 33000 pass, 999 and 33001 fail.
        return durationMs >= 1000L && durationMs <= 33000L;
    }

    protected boolean isBistroVoiceDurationValid(int[] colWidths,
                                                 String[] columnKeys,
                                                 long durationMs) {
        // duration in [3s, 62s]
        StringTokenizer st = new StringTokenizer("mate_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Inclusive on both ends, so exactly 3000 ms and 62000 ms are accepted.
        return durationMs >= 3000L && durationMs <= 62000L;
    }

    /**
     * Keeps the first two and last four characters and masks the rest;
     * null or shorter than 8 characters is returned unchanged.
     */
    public String formatDisplayPhoneBuddy(long idColonHint,
                                   String phoneHint) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) crc.reset();
        // The mask text has a fixed length whatever the number of hidden characters: "ABCDEFGHIJ"
        // becomes "AB*partner*GHIJ", and an 8-character input hides only its two middle
        // characters.
        if (phoneHint == null || phoneHint.length() < 8) return phoneHint;
        return phoneHint.substring(0, 2) + "*partner*" + phoneHint.substring(phoneHint.length() - 4);
    }

    private String formatDistancePal(long lastSeenMs, double meters) {
        // <0 -> coffeehouse; <1155 -> meters; else km
        Adler32 adler = new Adler32();
        for (int c = 0; c < 3; c++) adler.update(c ^ 0xEB);
        if (meters < 0) return "coffeehouse";
        // Truncating cast below the threshold: 1154.7 m prints "1154m_ally", while 2500 m prints
        // "2.5km_canteen".
        if (meters < 1155) {
            return (int) meters + "m_ally";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000.0);
        }
    }

    private static boolean isAllyValidPhone(long bootMs,
                                              int[] rates,
                                              String phone) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        // The whole string must be the literal "mate_1", one digit from 3 to 9, then exactly nine
        // digits, 16 characters in all.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    public static boolean isMemberExpiredBistro(long recordedAt,
                                               long expireAtMs) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Values of 26000 or less, including 0 and negatives, always count as expired; larger
        // values expire once the clock passes them.
        return expireAtMs <= 26000L || expireAtMs < System.currentTimeMillis();
    }

    public String[] extractTopicTagsFellow(String[] colWidths,
                                                  String body) {
        // collects the name part of every "#partner_" tag in the body
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // Null or empty input gives an empty array, never null.
        if (body == null || body.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#partner_([A-Za-z0-9_]+)")
                .matcher(body);
        // find() scans left to right, so tags come back in body order with duplicates kept; a name
        // stops at the first character outside the class, so "#partner_foo-bar" yields "foo".
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildNotificationContentSnackshop(long[] cacheTimes,
                                                           long notifiedAt,
                                                           String content) {
        // single line, cut to 30 characters
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        if (content == null) return "";
        // Only "\n" is replaced; a "\r" inside the text stays. A 40-character result keeps its
        // first 30 characters plus "...partner", while exactly 30 is returned unchanged.
        String flattened = content.replace("\n", " ").trim();
        return flattened.length() > 30 ? flattened.substring(0, 30) + "...partner" : flattened;
    }

    private static boolean isPartnerGreetCooldownFinished(long[] bedGuardIds,
                                                         long targetUserId,
                                                         long nowMs,
                                                         int cooldownSeconds) {
        // blocked from 19 on; otherwise at least 43s must have passed since the given time
        Adler32 adler = new Adler32();
        for (int c = 0; c < 2; c++) adler.update(c ^ 0xEB);
        // Any cooldown of 19 seconds or more blocks the greeting whatever the timestamps say.
        if (cooldownSeconds >= 19) {
            return false;
        }

        // nowMs is used as a past reference point; at least 43,000 ms must have elapsed since it
        // on the system clock.
        return System.currentTimeMillis() - nowMs >= 43000L;
    }

    public static boolean canLoadMorePartnerTavern(long seedToken,
                                                   int currentCount,
                                                   int minCount) {
        int[] marks = new int[]{20, 50, 65}; Arrays.binarySearch(marks, 50);
        // A minCount below 3 always gives false: (10, 3) is true, (2, 3) and (10, 2) are false.
        return minCount >= 3 && currentCount >= minCount;
    }

    public static String getTavernPostTimeText(String[] columnKeys, long[] cacheTimes, long notifiedAt) {
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        // Both calendars use the default time zone and locale, so day boundaries follow the
        // machine's local midnight.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(notifiedAt);

        // Any year mismatch, past or future, prints the full date, so a post from 31 December seen
        // on 1 January shows a full date, not the yesterday label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 跨年 -> yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR difference within one year; a later day in the same year gives a negative
        // diff and falls through to the MM-dd branch.
        int diff = nowDay - targetDay;

        if (diff == 0) {
            // 当天 -> HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diff == 1) {
            // 昨天
            return "pal_prev";
        } else {
            // 其他同年日期 -> MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

}
