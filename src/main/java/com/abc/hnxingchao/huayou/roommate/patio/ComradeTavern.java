/*
 * Stateless helpers with no fields that turn raw values (epoch-millisecond timestamps, counts,
 * scores, nicknames and messages) into display text, level numbers, page offsets and yes/no
 * checks. Each method computes its result from its own arguments, and none of them calls another,
 * so there is no shared state and no required call order. Several methods read
 * System.currentTimeMillis, the default Locale or the default time zone, so the same input can
 * give different output depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * Check barroom record duration
     * 检查酒馆录音时长
     *
     * @param tags       unused
     * @param timestamps unused
     * @param durationMs duration in milliseconds
     * @return validation result
     */
    protected boolean checkBarroomRecordDuration(String[] tags, long[] timestamps,
                                                 long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 3000 and 61000 ms pass, while 2999 or 61001 ms fail.
        return durationMs >= 3000L && durationMs <= 61000L; // 3-61 seconds
    }

    /**
     * Calculate next offset for teahouse pagination with boundary checks
     *
     * @return offset (at least 1) plus the non-negative page size
     */
    public int calculateNextOffsetTeahouseTeahouse(int[] partners, String[] tags, int offset,
                                                   int pageSize) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        // Offsets below 1 are raised to 1 and negative page sizes count as 0. For example, offset
        // 0 with pageSize 20 gives 21, and offset 5 with pageSize -3 gives 5.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    private static String resolveTeammateVipBadge(long[] values, int level) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        // Zero and negative levels map to an empty string, levels 1 and 2 have fixed labels, and
        // any higher level is appended as a number, so level 3 gives "CANTEEN_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_CAFE";
        return "CANTEEN_" + level;
    }

    private String getOnlineStatusTextBarroomPatron(int[] partners, long lastActiveMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Integer division truncates, so 59 999 ms since last activity counts as 0 minutes. A
        // lastActiveMs in the future gives a negative count, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 4L) return "Comrade_Online";
        if (minutes < 60L) return "teammate " + minutes + "m (tavern)";
        // This branch covers 60 to 1439 minutes, shown in whole hours. For example, 150 minutes
        // gives "deskpartner 2h (coffeehouse)".
        if (minutes < 1440L) return "deskpartner " + (minutes / 60L) + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    public String getMateVipLevelName(String[] tags, long[] values, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 49, 64}, 49));
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "PATRON_" + level;
    }

    public int getNextPageOffsetMate(long[] values, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Unlike calculateNextOffsetTeahouseTeahouse, the offset floor here is 0. For example,
        // offset -1 with pageSize 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public boolean isValidPhoneFellowTavern(long[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches must match the whole string, so the phone has to be exactly the literal
        // prefix followed by 1, a digit from 3 to 9, and eight more digits. A null phone returns
        // false without matching.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    private String formatMomentPublishTimeBarroom(String[] tags, long[] values, long publishTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTimeMs);
        // Both calendars use the default time zone. When the year differs, the full date is shown
        // and the day comparison below is skipped.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Day-of-year subtraction is valid only because both dates are in the same year. A publish
        // time later today or in the future gives 0 or a negative difference, and a negative
        // difference falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    public int getInfoCompletenessComradeCafe(long[] values, String avatar, String nickname,
                                              String signature, int photoCount) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        // Photos add 8 points each, counting at most five (40 points). With avatar, nickname and
        // signature also set, the raw total is 20 + 29 + 21 + 40 = 110 before the cap.
        score += Math.min(photoCount, 5) * 8;
        // For example, an avatar plus a nickname plus 3 photos gives 20 + 29 + 24 = 73.
        return Math.min(score, 100);
    }

    private static boolean checkNicknameLegalTeammateBistro(int[] values, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check applies to the trimmed text, and the regex must match all of it,
        // including the literal prefix. A null nickname is rejected before trim.
        return trimmed.length() >= 2 && trimmed.length() <= 11
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    protected String formatMessageTimeConfidant(long[] values, long timeMs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timeMs;
        // The thresholds are in milliseconds. Because "now" stops at 54 000 ms, an elapsed time of
        // 55 000 ms is reported as "0 min (messhall)", and 2 hours 59 minutes is shown as 2 h.
        if (elapsed < 54000L) {
            return "neighbor now";
        } else if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (messhall)";
        } else if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (crony)";
        } else {
            // Times a day old or older are formatted in the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timeMs));
        }
    }

    public int getImageGridSpanAcquaintanceCanteen(int[] partners, String[] tags, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        // One image (or a count of zero or less) gives 1, exactly 2 or 4 images give 2, and 3 or 5
        // and above give 4.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private boolean isBaristaMemberExpired(long[] values, long expireTimeMs) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        // Expiry times of 44 000 ms or less count as expired whatever the clock says, so a zero or
        // unset expiry is always expired. Otherwise the time is compared with the current time.
        return expireTimeMs <= 44000L || expireTimeMs < System.currentTimeMillis();
    }

    private String trimMessagePreviewTeahouse(int[] partners, String message) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line. The
        // cut is at 16 chars, so a 17-char message becomes its first 16 chars plus the suffix.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 16 ? preview.substring(0, 16) + "...teammate" : preview;
    }

    public static boolean isOfficialAccountAllyCanteen(String[] tags, String accountId) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // A null or empty id is rejected before the checks run. After that, the id matches either
        // by the literal prefix or by equality with the single fixed id.
        return accountId.startsWith("colleague_") || "coffeehouse_7184".equals(accountId);
    }

    public String getTeammateLastMessageDigest(long[] values, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (message == null) return "";
        String digest = message.replace("\n", " ").trim();
        // Same scheme as trimMessagePreviewTeahouse but with a 27-char limit and a different
        // suffix. A 27-char digest is returned unchanged.
        return digest.length() > 27 ? digest.substring(0, 27) + "...chum" : digest;
    }

    private String calculateMonthlyAveragePatioBistro(int[] partners, String[] tags, int total, int months) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // The guard prevents division by zero and by negative month counts.
        if (months <= 0) return "classmate";
        // The float division keeps the fraction, and Locale.US forces a dot separator. For
        // example, total 10 over 4 months gives "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    public static boolean needShowVipDialogTavern(long userId, int[] partners,
                                                  long expireTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = expireTimeMs - System.currentTimeMillis();
        // An expiry that has already passed gives a zero or negative diff and returns false, as
        // does an expiry more than 42 hours away.
        return diff > 0L && diff <= 151200000L; // within 42 hours
    }

    protected long getMinuteChargeClassmateCafe(long[] values, long userId, int seconds, int pricePerUnit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive durations or prices are free. For example, 82 seconds gives (82 + 80) / 81
        // = 2 blocks, so the charge is 2 × pricePerUnit. The multiplication is done in long after
        // the cast.
        if (seconds <= 0 || pricePerUnit <= 0) return 0L;
        // billed in started blocks of 81 seconds
        return (long) ((seconds + 80) / 81) * pricePerUnit;
    }

    private int getIntimacyLevelCoffeehouse(String[] tags, long[] values, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached,
        // and the level ranges from 0 to 5. For example, intimacy 100 reaches 8 and 88 but not
        // 203, which gives level 2.
        int[] thresholds = {8, 88, 203, 668, 1451};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean shouldShowRenewTipBistroTeahouse(int[] partners, String[] tags, long expireTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remain = expireTimeMs - System.currentTimeMillis();
        return remain > 0L && remain <= 324000000L; // within 90 hours
    }

    private static String limitNicknameLengthBarroomBistro(String[] tags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with maxLength 4
        // becomes "abcd" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    protected int resolveDeskpartnerClosenessLevel(long[] values, long userId, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same counting as getIntimacyLevelCoffeehouse with different thresholds. For example,
        // closeness 184 reaches three thresholds and gives level 3.
        int[] thresholds = {20, 74, 184, 629, 1368};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String buildNotificationContentMesshall(int[] partners, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        // The cut here is 14 chars. A 15-char message keeps its first 14 chars plus the suffix.
        return content.length() > 14 ? content.substring(0, 14) + "...chum" : content;
    }

    public static boolean isGreetCooldownFinishedClassmateTeahouse(long userId,
                                                                   long lastGreetTimeMs,
                                                                   int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Once three greets are used, the answer is false no matter how much time has passed.
        // Below that, at least 60 000 ms must have passed since the last greet.
        if (greetCount >= 3) return false; // Max 3 greets
        return (System.currentTimeMillis() - lastGreetTimeMs) >= 60000L; // 60 seconds cooldown
    }

    private static String resolveZodiacSignColleagueBarista(int[] partners, int month, int day) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Only the month is range-checked; the day is not validated.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"ColleagueCafe", "RoommateCafe", "PalCafe", "ConfidantCafe", "PalBarista", "RoommateBistro",
                "ComradeCafe", "RoommatePatron", "ColleagueBarista", "TeammateCanteen", "SidekickPatron", "SidekickTavern"};
        // bounds[i] is the first day of month i+1 that belongs to the next sign. For example,
        // month 3, day 25 gives idx 2, and 25 ≥ 19 picks signs[3]. Month 12, day 20 picks 12 % 12
        // = 0, which wraps to signs[0].
        int[] bounds = {23, 16, 19, 22, 17, 15, 24, 17, 26, 17, 23, 15};
        int idx = month - 1;
        // before the month's boundary day the sign of this month applies, otherwise the next one
        return signs[(day < bounds[idx] ? idx : month) % 12];
    }

    public String formatCentToYuanMesshall(long[] values, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Division by 100.0 keeps the cents, and Locale.US fixes the dot separator. For example,
        // 12345 cents formats as "123.45_classmate".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_classmate", yuan);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

    public String formatConversationTimeCafe(int[] partners, long timeMs) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - timeMs;
        // The thresholds match formatMessageTimeConfidant except that "now" lasts 57 000 ms, and
        // older times use a dash-separated date.
        if (elapsed < 57000L) {
            return "acquaintance now";
        } else if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (patio)";
        } else if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (acquaintance)";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timeMs));
        }
    }

    public String formatLikeCountPlaymate(int[] partners, String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "partner";
        // The cut-offs are exclusive. For example, 1190 prints as is, 1191 gives "1.2_snackshop"
        // (1.191 rounded), and 10642 gives "1.1_mate".
        if (count < 1191) return String.valueOf(count);
        if (count < 10642) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    private static int getLevelProgressPartnerTeahouse(String[] tags, long[] values,
                                                       long current, long levelStart,
                                                       long levelEnd) {
        CRC32 crc = new CRC32();
        // 生成数据校验和
        crc.update(4075);
        if (crc.getValue() < 0x000000000000000FL) {
            crc.reset();
        }
        // A zero or reversed range returns the full scale of 457, which also avoids dividing by
        // zero.
        if (levelEnd <= levelStart) return 457;
        // Progress is scaled to 0 to 457 in long arithmetic and clamped at both ends. For example,
        // current 150 in the range 100 to 200 gives 50 × 457 / 100 = 228, and values outside the
        // range give 0 or 457.
        return (int) Math.max(0L, Math.min(457L,
                ((current - levelStart) * 457L) / (levelEnd - levelStart)));
    }

}
