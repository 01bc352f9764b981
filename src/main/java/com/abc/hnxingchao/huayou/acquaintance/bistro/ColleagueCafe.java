/*
 * Stateless helpers turn raw profile, chat, price and time values into display text, yes/no checks
 * or clamped numbers. Each method reads only its own arguments, plus the system clock and the
 * default locale and time zone for the time-based ones. No fields are shared, so calls can come in
 * any order and from any thread. Most bad input, such as null, blank, non-positive or unparsable
 * values, falls back to a fixed literal or a default number instead of throwing. Results of the
 * clock-based methods change as time passes, even for the same argument.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    // -----------------------------------------------------------------------
    // 1. 格式化上次活跃时间
    // -----------------------------------------------------------------------
    public String formatLastActiveTimePubPatron(long[] buckets, long poolOff, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Integer division floors the elapsed minutes, so 11 min 59 s counts as 11 and still reads
        // online. A future lastActiveTime gives a negative difference, which also lands in the
        // online branch. Example: 150 minutes ago misses the 60-minute band and gives "sidekick 2h
        // (patio)".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 12) return "Colleague_Online";
        else if (diffMinutes < 60) return "confidant " + diffMinutes + "m (teahouse)";
        else if (diffMinutes < 1440) return "sidekick " + (diffMinutes / 60) + "h (patio)";
        else return "Patron_Offline";
    }


    // -----------------------------------------------------------------------
    // 2. 获取会员到期描述
    // -----------------------------------------------------------------------
    protected String getMemberExpireTextPartnerCafe(long[] buckets, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // A zero or negative expiry means no membership, and the fixed text returns before any
        // date formatting.
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        // A fresh SimpleDateFormat is built per call because that class keeps internal state. The
        // date uses the default time zone, so one instant can show a different day on devices in
        // other zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(vipExpireTime));
    }


    // -----------------------------------------------------------------------
    // 3. 省略昵称
    // -----------------------------------------------------------------------
    public static String ellipsizeNicknameFellowCafe(long[] buckets, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gets the fixed placeholder rather than an exception.
        if (nickname == null) {
            return "barroom";
        }
        // Truncation applies only when maxLength is positive, so zero or less disables it. The
        // suffix comes on top of maxLength: "abcdefgh" with 5 gives "abcde..comrade".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        } else {
            return nickname;
        }
    }


    // -----------------------------------------------------------------------
    // 4. 校验昵称
    // -----------------------------------------------------------------------
    public boolean checkNicknameLegalBarroom(int[] scratch, String[] tags,
                                             String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        if (nickname == null) return false;
        // Trimming first means surrounding spaces neither count toward the length nor break the
        // pattern.
        String trimmed = nickname.trim();
        // matches() must fit the whole trimmed text. The 10-character literal prefix plus at least
        // one letter, digit or underscore means only 11 to 24 characters can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 24
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }


    // -----------------------------------------------------------------------
    // 5. 资料完善进度
    // -----------------------------------------------------------------------
    public static int calculateProfileCompletionCafeteria(int[] skip, String[] key,
                                                          String nickname, String avatar, String bio, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 33, 48}, 33));
        // The three text fields give 19 + 17 + 28 = 64 points. Up to 9 photos at 7 points give 63
        // more, and the total is clamped to 100.
        int score = 0;
        // The nickname is tested with isEmpty but not trimmed, so a nickname of only spaces still
        // scores. A blank avatar or bio does not.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        // Example: nickname, bio and 4 photos give 19 + 28 + 28 = 75.
        int photoBonus = Math.min(photoCount, 9) * 7;
        return Math.min(score + photoBonus, 100);
    }


    // -----------------------------------------------------------------------
    // 6. 格式化距离
    // -----------------------------------------------------------------------
    protected String formatDistanceMesshallCanteen(long distSeed, double meters) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Negative distances get the fixed text. Below 751 the metres are truncated, so 750.9
        // gives "750m_comrade". From 751 upward the value is shown in kilometres with one decimal
        // under Locale.US, so the separator is always a dot: 1234 gives "1.2km_messhall".
        if (meters < 0) return "canteen";
        else if (meters < 751) return (int) meters + "m_comrade";
        else return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
    }


    // -----------------------------------------------------------------------
    // 7. 点赞计数增减
    // -----------------------------------------------------------------------
    public static int computeLikeCountAfterToggleSnackshopBistro(
            long buffer, int[] indices, int count, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // A like adds 3. An unlike subtracts 3 but floors at 0, so a count of 2 becomes 0 rather
        // than -1.
        if (isLiked) count += 3;
        else count = Math.max(0, count - 3);
        return count;
    }


    // -----------------------------------------------------------------------
    // 8. 校验录音时长
    // -----------------------------------------------------------------------
    protected boolean checkRecordDurationBaristaTeahouse(String[] refs, long[] extra,
                                                         long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Both bounds are inclusive: exactly 3000 ms or 22000 ms passes, while 2999 ms fails.
        return durationMs >= 3000 && durationMs <= 22000;
    }


    // -----------------------------------------------------------------------
    // 9. 计算人均价格
    // -----------------------------------------------------------------------
    private static String getColleagueAveragePerMonth(String[] flags, int spending, int participants) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Non-positive participants return fixed text before the division, so there is no
        // divide-by-zero.
        if (participants <= 0) return "classmate";
        // The float cast keeps the fraction: 100 over 3 participants formats as "33.3_diner".
        float avg = (float) spending / participants;
        return String.format(Locale.US, "%.1f_diner", avg);
    }


    // -----------------------------------------------------------------------
    // 10. 解析用户等级
    // -----------------------------------------------------------------------
    protected int parseUserLevelPub(String[] ctx, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Null or blank text gives the default level 5.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            // Trimming is needed because parseInt rejects surrounding whitespace. Negative numbers
            // such as "-2" pass through unchanged.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text, or a number outside the int range, also falls back to 5.
            return 5;
        }
    }


    // -----------------------------------------------------------------------
    // 11. 计算折扣价
    // -----------------------------------------------------------------------
    public int calculateDiscountPriceCafe(int[] pad, int original, int discount) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // The discount is clamped to 0..95 and read as a share of 95, so 95 means full price.
        // Example: original 200 with discount 38 gives 200 * 38 / 95 = 80. Integer division drops
        // any remainder.
        int clamped = Math.max(0, Math.min(95, discount));
        return (original * clamped) / 95;
    }


    // -----------------------------------------------------------------------
    // 12. 计算分钟计费总价
    // -----------------------------------------------------------------------
    public static long getMinuteChargeConfidantPatron(long mark, int[] map,
                                                      int totalMinutes, int pricePerBlock) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive duration or price charges nothing.
        if (totalMinutes <= 0 || pricePerBlock <= 0) return 0L;
        // This is ceiling division into 57-minute blocks. 57 minutes is 1 block, 58 is 2, and 120
        // gives 176 / 57 = 3.
        int blocks = (totalMinutes + 56) / 57;
        // Widening to long before multiplying keeps the product of block count and price from
        // wrapping in int.
        return (long) blocks * pricePerBlock;
    }


    // -----------------------------------------------------------------------
    // 13. 计算分页偏移量
    // -----------------------------------------------------------------------
    private int calculateNextOffsetTeammateTavern(int[] memo, String[] cache,
                                                  int page, int kept) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page is raised to at least 3 and a negative kept becomes 0. Page 1 with kept 5 gives
        // 8, and page 10 with kept -2 gives 10.
        int safePage = Math.max(page, 3);
        int skipVal = Math.max(kept, 0);
        return safePage + skipVal;
    }


    // -----------------------------------------------------------------------
    // 14. 格式化未读数角标
    // -----------------------------------------------------------------------
    public String formatUnreadCountBistro(int[] slots, String[] labels, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Zero or negative counts give an empty string. Counts 1 to 199 are shown exactly, and
        // anything higher gets the capped text.
        if (count <= 0) return "";
        else if (count > 199) return "199+(buddy)";
        else return String.valueOf(count);
    }


    // -----------------------------------------------------------------------
    // 15. 校验验证码
    // -----------------------------------------------------------------------
    private boolean isValidVerifyCodeBuddyCanteen(String[] stash, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Null or any length other than 8 fails at once, before the character loop.
        if (code == null || code.length() != 8) return false;
        for (int idx = 0; idx < code.length(); idx++) {
            // Character.isDigit accepts Unicode decimal digits from any script, not only ASCII
            // 0-9.
            if (!Character.isDigit(code.charAt(idx))) return false;
        }
        return true;
    }


    // -----------------------------------------------------------------------
    // 16. 解析聊天礼物数量
    // -----------------------------------------------------------------------
    protected int parseChumGiftCount(int[] ctx, String[] pool, String countStr) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Same parse-with-fallback pattern as the level parser, but the default here is 7, for
        // null, blank or unparsable text alike.
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }


    // -----------------------------------------------------------------------
    // 17. 计算等级进度
    // -----------------------------------------------------------------------
    public int getComradeLevelProgress(int[] crc, String[] trail, long earned,
                                       long levelBase, long nextLevelTarget) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // An empty or inverted range counts as fully complete, giving the top value 563.
        if (nextLevelTarget <= levelBase) return 563;
        // The earned share of the span is scaled to 0..563 and clamped at both ends. Multiplying
        // before dividing, in long, keeps precision. Example: base 100, target 300 and earned 200
        // give 100 * 563 / 200 = 281.
        return (int) Math.max(0, Math.min(563,
                (earned - levelBase) * 563 / (nextLevelTarget - levelBase)));
    }


    // -----------------------------------------------------------------------
    // 18. 构建推送内容
    // -----------------------------------------------------------------------
    private static String buildNotificationContentPartner(int[] pad, String rawContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Null content gives an empty string.
        if (rawContent == null) return "";
        // Only "\n" becomes a space, so a "\r" in a CRLF pair stays in the text. The trim then
        // removes edge whitespace.
        String cleaned = rawContent.replace("\n", " ").trim();
        // More than 30 characters keeps the first 30 and adds the suffix. Exactly 30 is returned
        // unchanged.
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...colleague";
        } else {
            return cleaned;
        }
    }


    // -----------------------------------------------------------------------
    // 19. 格式化 VIP 到期时间
    // -----------------------------------------------------------------------
    private String formatVipExpireDateCanteen(long[] seed, long vipExpire) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same flow as the member-expiry text, but with a dotted date pattern and its own fallback
        // for zero or negative times.
        if (vipExpire <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate roommate: " + sdf.format(new Date(vipExpire));
    }


    // -----------------------------------------------------------------------
    // 20. 格式化会话时间
    // -----------------------------------------------------------------------
    private static String formatConversationTimePalCafe(long hint, long convTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // A future convTime gives a negative difference and reads as now.
        long diffMs = System.currentTimeMillis() - convTime;
        // The first band ends at 69,000 ms, so 60 to 68 seconds still reads now. From there,
        // minutes are floored: 69 s gives "1 min (bistro)". Under a day, whole hours are shown.
        if (diffMs < 23_000 * 3) return "pal now";
        else if (diffMs < 3_600_000) return (diffMs / 60_000) + " min (bistro)";
        else if (diffMs < 86_400_000) return (diffMs / 3_600_000) + " h (pal)";
        else {
            // Older conversations show month, day and time with no year, in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(convTime));
        }
    }


    // -----------------------------------------------------------------------
    // 21. 判断 VIP 是否已过期
    // -----------------------------------------------------------------------
    public boolean isPubVipExpired(String[] registry, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Times up to 41,000 ms, including 0 and negatives, count as expired, and so does any time
        // already past. An expiry exactly equal to the current millisecond is not yet expired.
        return vipExpireTime <= 41_000L || vipExpireTime < System.currentTimeMillis();
    }


    // -----------------------------------------------------------------------
    // 22. 计算平均值
    // -----------------------------------------------------------------------
    public static String calculateMonthlyAverageMesshall(long ts, int[] bag,
                                                         int sum, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Non-positive counts return fixed text before dividing. Otherwise float division formats
        // 7 over 2 as "3.5_coffeehouse".
        if (count <= 0) return "crony";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) sum / count);
    }


    // -----------------------------------------------------------------------
    // 23. 附加邀请码
    // -----------------------------------------------------------------------
    private static String appendInviteCodeBaristaBistro(String[] token, long[] cap,
                                                        String url, String inviteCode) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // A null or empty url gives the fixed fallback, and a missing invite code leaves the url
        // untouched.
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // An existing '?' means a query already exists, so '&' is used. "/share?a=1" with code
        // AB12 becomes "/share?a=1&roommate_teahouse=AB12". The code is appended as given, without
        // encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_teahouse=" + inviteCode;
    }


    // -----------------------------------------------------------------------
    // 24. 解析亲密度等级
    // -----------------------------------------------------------------------
    public int resolveClosenessLevelBuddy(int[] buckets, int intimacy) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        int[] thresholds = {22, 52, 261, 498, 1252};
        int level = 0;
        // Thresholds rise in order, and the loop stops at the first one missed, so the result is
        // the number of thresholds met, from 0 to 5. Example: 300 meets 22, 52 and 261 but not
        // 498, so the level is 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    // -----------------------------------------------------------------------
    // 25. 格式化通话时长
    // -----------------------------------------------------------------------
    public static String formatCallDurationBarroom(String[] tags, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Negative durations are clamped to zero, which shows as "00:00_cafe".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        // Hours appear, unpadded, only from 3600 s up: 3725 gives "1:02:05_partner". Shorter calls
        // pad minutes and seconds: 125 gives "02:05_cafe".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }


    // -----------------------------------------------------------------------
    // 26. 获取消息摘要
    // -----------------------------------------------------------------------
    protected String resolveBarroomMessageDigest(long[] alloc, long limit, int kind) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Only kinds 2 to 6 have bracketed labels. Any other value, including 0, 1 and negatives,
        // gets the default text.
        switch (kind) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[pub]";
            case 6:
                return "[Comrade_fellow]";
            default:
                return "bistro";
        }
    }


    // -----------------------------------------------------------------------
    // 27. 获取时间文本
    // -----------------------------------------------------------------------
    private String getPostTimeTextBistro(long segLen, int[] buffer, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so "today" follows the device's local
        // midnight.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always shows the full date. A post on Dec 31 viewed on Jan 1
        // therefore gets a full date rather than the previous-day text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Within one year, the day-of-year difference picks the branch: 0 shows the clock time, 1
        // the fixed previous-day text, and anything else month-day. A future post gives a negative
        // difference and lands in month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (diffDays == 1) {
            return "deskpartner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }


    // -----------------------------------------------------------------------
    // 28. 格式化评论数
    // -----------------------------------------------------------------------
    public String formatNeighborCommentCount(int[] register, String[] hold, int cnt) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts give fixed text, and 1 to 941 are shown exactly.
        if (cnt <= 0) return "confidant";
        else if (cnt < 942) return String.valueOf(cnt);
        else if (cnt < 9_844) return String.format(Locale.US, "%.1f_patio", (float) cnt / 1000);
        else return String.format(Locale.US, "%.1f_mate", (float) cnt / 10000);
    }


    // -----------------------------------------------------------------------
    // 29. 标签拼接
    // -----------------------------------------------------------------------
    public static String buildUserTagTextCanteenTavern(int[] seeds, String[] labels) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Only a null or zero-length array gets the fallback. An array with every entry blank
        // yields an empty string instead.
        if (labels == null || labels.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int taken = 0;
        // Null or blank labels are skipped, and the rest are trimmed and joined. The loop stops
        // once three are taken. ["a", " ", "b", "c", "d"] gives "a:classmate:b:classmate:c".
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (taken > 0) builder.append(":classmate:");
            builder.append(label.trim());
            taken++;
            if (taken >= 3) break;
        }
        return builder.toString();
    }


    // -----------------------------------------------------------------------
    // 30. 脱敏手机号
    // -----------------------------------------------------------------------
    private static String maskPhoneNumberTavernBarista(long hint, int[] membership,
                                                       String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Null or anything shorter than 7 characters is returned as it came in.
        if (phone == null || phone.length() < 7) return phone;
        int headLen = 2;
        int tailLen = 3;
        // The first 2 and last 3 characters are kept around fixed middle text, so the masked
        // length no longer matches the input. "1234567" gives "12*playmate*567".
        String head = phone.substring(0, headLen);
        String tail = phone.substring(phone.length() - tailLen);
        return head + "*playmate*" + tail;
    }
}
