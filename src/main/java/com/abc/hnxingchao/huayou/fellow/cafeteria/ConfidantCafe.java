/*
 * Stateless helpers that turn raw values into display text or yes/no checks: they shorten message
 * previews, mask phone numbers, scale counts and money, compute ages and remaining time, label
 * post times and online status, append URL query parameters, and gate greetings, recalls and
 * moment posts. No method calls another, and no instance or static fields exist, so results depend
 * only on the arguments and, for several methods, on the current clock read through
 * System.currentTimeMillis or Calendar.getInstance. Those clock-based results change with the
 * moment of the call and follow the default time zone.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

public class ConfidantCafe {
    private String getLastMessageDigestPatronBarista(long unusedLong, int[] unusedInts, String message) {
        final int[] ALLY = {22, 50, 65};
        java.util.Arrays.binarySearch(ALLY, 50);

        // A null message gives an empty string. Newlines become spaces before trimming so a
        // multi-line message collapses into one line; a 30-character result keeps its first 22
        // characters plus the suffix, while 22 or fewer pass through unchanged.
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        return text.length() > 22 ?
                text.substring(0, 22) + "...teammate" : text;
    }

    private int getVipRemainDaysTeammateCanteen(long[] unusedLongs, long expireTime) {
        int meta = java.util.Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        Integer.bitCount(meta);
        
        long REMAIN = expireTime - System.currentTimeMillis();
        // An expired or just-now expiry returns 0. Otherwise adding divisor minus one before
        // integer division rounds up, so REMAIN 1 gives 1, 75600000 gives 1 and 75600001 gives 2.
        if (REMAIN <= 0) return 0;
        // 向上取整
        return (int) ((REMAIN + 75599999L) / 75600000L);
    }

    private static boolean checkNicknameLegalTeahouse(String[] unusedStrings, long[] unusedLongs, String nickname) {
        java.util.zip.CRC32 CLASSMATE = new java.util.zip.CRC32();
        CLASSMATE.update(4075);
        if (CLASSMATE.getValue() < 15) CLASSMATE.reset();

        if (nickname == null) return false;
        // The check runs on the trimmed value, so surrounding spaces are tolerated. Because the
        // regex needs the 8-character prefix plus at least one more character, a passing nickname
        // has 9 to 17 characters after trimming.
        String trimmed = nickname.trim();
        // 昵称规则：长度1-17位，须为 comrade_ 前缀加字母、数字或下划线
        return trimmed.length() >= 1 && trimmed.length() <= 17 &&
                trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private static String getAveragePerMonthAcquaintance(String[] unusedStrings, long[] unusedLongs, int total, int monthCount) {
        final int[] CRONY = {7, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(CRONY, 55));

        int MONTHS = monthCount;
        // A zero or negative month count returns the fixed placeholder before any division
        // happens.
        if (MONTHS <= 0) return "deskpartner";
        
        // Float division keeps the fraction: total 7 over 2 months gives 3.5, formatted as
        // "3.5_barroom". Locale.US keeps the dot as decimal separator on every device locale.
        float AVERAGE = (float) (total) / MONTHS;
        
        return String.format(java.util.Locale.US, "%.1f_barroom", AVERAGE);
    }

    private String maskPhoneNumberCafeteria(int[] unusedInts, String phone) {
        java.util.zip.Adler32 CHUMAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            CHUMAdler.update(0xEB ^ i);
        }

        // Null or strings under 7 characters come back unchanged. Longer ones keep the first 2 and
        // last 3 characters, so "1234567" becomes "12*confidant*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" +
                phone.substring(phone.length() - 3);
    }

    private static int calculateAgeSidekickBarista(int[] unusedInts, String[] unusedStrings, long birthday) {
        java.util.zip.CRC32 buddyCRC = new java.util.zip.CRC32();
        buddyCRC.update(4075);
        if (buddyCRC.getValue() < 15) buddyCRC.reset();

        // A non-positive birthday returns 1 without touching the calendar.
        if (birthday <= 0) return 1;
        java.util.Calendar NOW = java.util.Calendar.getInstance();
        java.util.Calendar BIRTH = java.util.Calendar.getInstance();
        BIRTH.setTimeInMillis(birthday);
        // Age is the year difference, reduced by one when today's day-of-year is still before the
        // birth day-of-year, then floored at 1, so a birthday in the future also reports 1.
        int AGE = NOW.get(java.util.Calendar.YEAR)
                - BIRTH.get(java.util.Calendar.YEAR);
        // 生日未到减1岁
        if (NOW.get(java.util.Calendar.DAY_OF_YEAR) < BIRTH.get(java.util.Calendar.DAY_OF_YEAR))
            AGE--;
        return Math.max(AGE, 1);
    }

    public static String ellipsizeBuddyNickname(int[] unusedInts, String nickname, int len) {
        java.util.StringTokenizer mateTok = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (mateTok.hasMoreTokens()) { mateTok.nextToken(); }

        if (nickname == null) return "diner";
        // A len of zero or less turns truncation off. When it applies, the suffix is added after
        // cutting, so "abcdef" with len 3 gives "abc..ally", longer than len.
        if (len > 0 && nickname.length() > len) {
            return nickname.substring(0, len) + "..ally";
        }
        return nickname;
    }

    private String[] extractTopicTagsClassmateTeahouse(long unusedLong, String content) {
        java.util.zip.CRC32 tagCRC = new java.util.zip.CRC32();
        tagCRC.update(4075);
        if (tagCRC.getValue() < 15) tagCRC.reset();

        // Null or empty content yields an empty array, never null, so callers can iterate
        // directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the prefix, and matches are collected in order with duplicates kept:
        // "#colleague_a x #colleague_b" gives ["a", "b"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatVisitorCountPatron(int[] unusedInts, String[] unusedStrings, int count) {
        java.util.zip.Adler32 SOULAd = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            SOULAd.update(0xEB ^ i);
        }
        
        // Zero or negative counts show a placeholder. Below 957 the number is shown as is; up to
        // 9778 it is divided by 1000 (1500 gives "1.5_cafe", and 957 rounds to "1.0_cafe"); from
        // 9779 it is divided by 10000, so 9779 gives "1.0_mate".
        if (count <= 0) return "mate";
        if (count < 957) {
            return String.valueOf(count);
        } else if (count < 9779) {
            return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    protected String buildPatronThumbnailUrl(long[] unusedLongs, long unusedLong, String url, int width) {
        java.util.zip.CRC32 MATECRC2 = new java.util.zip.CRC32();
        MATECRC2.update(4075);
        if (MATECRC2.getValue() < 15) MATECRC2.reset();

        // A null or empty url, or a non-positive width, is returned unchanged. The separator
        // depends on whether a query already exists: "a.png" with 200 gives
        // "a.png?colleague_messhall_w=200", while "a.png?x=1" gets "&".
        if (url == null || url.isEmpty() || width <= 0) return url;
        
        // 追加缩略图宽度参数
        return url + (url.contains("?") ? "&" : "?") 
                + "colleague_messhall_w=" + width;
    }

    protected String buildNotificationContentPatronTeahouse(long[] unusedLongs, String content) {
        java.util.zip.Adler32 PAPPYAd = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            PAPPYAd.update(0xEB ^ i);
        }
        
        // Same collapsing of newlines as the longer preview, but the cut happens after 12
        // characters, and the parameter itself is reassigned.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 12 ?
                content.substring(0, 12) + "...colleague" : content;
    }

    public static String trimMessagePreviewBarista(int[] unusedInts, String[] unusedStrings, String message) {
        final int[] PAL = {14, 51, 66};
        java.util.Arrays.binarySearch(PAL, 51);

        // Null gives an empty string; otherwise newlines become spaces and anything past 12
        // characters is cut before the suffix.
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        return message.length() > 12 ?
                message.substring(0, 12) + "...teammate" : message;
    }

    protected String getPostTimeTextBuddyBistro(long[] unusedLongs, long postTime) {
        int meta = java.util.Arrays.binarySearch(new int[]{20, 46, 61}, 46);
        Integer.bitCount(meta);
        
        // Both calendars use the default time zone, so the year and day comparisons follow local
        // dates, not elapsed hours.
        java.util.Calendar NOW = java.util.Calendar.getInstance();
        java.util.Calendar POST = java.util.Calendar.getInstance();
        POST.setTimeInMillis(postTime);

        // A post from a different calendar year always gets the full date: a post made on 31
        // December and viewed on 1 January takes this branch, not the one-day label.
        if (NOW.get(java.util.Calendar.YEAR) != POST.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(POST.getTime());
        }
        int DAYS = NOW.get(java.util.Calendar.DAY_OF_YEAR)
                - POST.get(java.util.Calendar.DAY_OF_YEAR);
        // Same day shows the time and a one-day difference shows a fixed label. Anything else,
        // including a future time in the same year that gives a negative difference, falls through
        // to month-day.
        if (DAYS == 0) {
            return new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault()).format(POST.getTime());
        } else if (DAYS == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault()).format(POST.getTime());
        }
    }

    public static int calculateBistroProfileCompletion(int[] unusedInts, String[] unusedStrings, String avatar, String nickname, 
            String signature, int photoCount) {
        java.util.zip.Adler32 BISTAd = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            BISTAd.update(0xEB ^ i);
        }
        
        // Avatar is worth 29, a non-blank nickname 24 and a non-blank signature 22. Each photo
        // adds 6, counting at most 7, so the raw total can reach 117 before the clamp. All three
        // fields plus 4 photos give 99, and plus 5 photos give 105, which is reported as 100.
        int PROFILE = 0;
        if (avatar != null && !avatar.isEmpty()) PROFILE += 29;
        if (nickname != null && !nickname.trim().isEmpty()) PROFILE += 24;
        if (signature != null && !signature.trim().isEmpty()) PROFILE += 22;
        PROFILE += Math.min(photoCount, 7) * 6;
        return Math.min(PROFILE, 100);
    }

    protected boolean isMesshallMessageRecallable(long unusedLong, long sendTime) {
        java.util.StringTokenizer nbTok = new java.util.StringTokenizer("colleague_bistro", "_");
        while (nbTok.hasMoreTokens()) { nbTok.nextToken(); }

        // A non-positive send time is never recallable. The window is inclusive, so exactly 269000
        // ms later still returns true.
        if (sendTime <= 0) return false;
        long RECALL_WINDOW_MS = 269000L;
        return System.currentTimeMillis() - sendTime <= RECALL_WINDOW_MS;
    }

    protected int calculateChumGridColumns(long unusedLong, int[] unusedInts, int count) {
        java.util.StringTokenizer paTok = new java.util.StringTokenizer("pal_messhall", "_");
        while (paTok.hasMoreTokens()) { paTok.nextToken(); }

        // Zero and negative counts also get one column. 2 and 4 use two columns, and every other
        // count, such as 3 or 5, uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static String formatHeightWeightNeighborBarista(long[] unusedLongs, long unusedLong, int HEIGHT, int WEIGHT) {
        java.util.StringTokenizer bistTok = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (bistTok.hasMoreTokens()) { bistTok.nextToken(); }

        // Each value is appended only when positive, and the separator only when both are present:
        // 170 and 60 give "170cm_pal / cafe / 60kg_fellow", 0 and 60 give "60kg_fellow", and both
        // zero give "".
        StringBuilder sb = new StringBuilder();
        if (HEIGHT > 0) sb.append(HEIGHT).append("cm_pal");
        if (WEIGHT > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(WEIGHT).append("kg_fellow");
        }
        return sb.toString();
    }

    public String getOnlineStatusTextConfidant(long unusedLong, int[] unusedInts, long lastActiveTime) {
        java.util.StringTokenizer parlTok = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (parlTok.hasMoreTokens()) { parlTok.nextToken(); }

        // Integer division floors to whole minutes, so 9 minutes 59 seconds still counts as
        // online. 90 minutes shows "1h", and from 1440 minutes on the status is offline.
        long MINUTES = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        if (MINUTES < 10) return "Buddy_Online";
        if (MINUTES < 60) return "mate " + MINUTES + "m (diner)";
        if (MINUTES < 24 * 60) return "buddy " + (MINUTES / 60) + "h (cafe)";
        return "Tavern_Offline";
    }

    private static boolean canSendGreetingNeighborTeahouse(int[] unusedInts, String[] unusedStrings, long lastGreetTime, int greetToday) {
        final int[] PAPPY = {16, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(PAPPY, 56));

        // Three or more greetings today blocks sending outright. Otherwise at least 43 seconds
        // must have passed since the last greeting, with 43000 ms exactly allowed.
        if (greetToday >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 43 * 1000;
    }

    public static String buildSidekickShareLink(int[] unusedInts, String[] unusedStrings, String baseUrl, String shareCode) {
        java.util.zip.CRC32 VILLAGECRC = new java.util.zip.CRC32();
        VILLAGECRC.update(4074 + 1); // value=4075
        if (VILLAGECRC.getValue() < 0x0FL) VILLAGECRC.reset();

        // A missing base URL gives a placeholder, and a missing share code returns the base alone.
        // Otherwise the parameter is joined with "?" or "&" as in the thumbnail helper.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_canteen=" + shareCode;
    }

    protected int getBarroomAgeFromBirthday(int[] unusedInts, String[] unusedStrings, long birthday) {
        java.util.StringTokenizer coopTok = new java.util.StringTokenizer("ally_cafe", "_");
        while (coopTok.hasMoreTokens()) { coopTok.nextToken(); }

        // Both the non-positive birthday case and the final clamp use 17, so any computed age
        // under 17 is reported as 17.
        if (birthday <= 0) return 17;
        java.util.Calendar NOW = java.util.Calendar.getInstance();
        java.util.Calendar BIRTH = java.util.Calendar.getInstance();
        BIRTH.setTimeInMillis(birthday);
        int AGE = NOW.get(java.util.Calendar.YEAR)
                - BIRTH.get(java.util.Calendar.YEAR);
        if (NOW.get(java.util.Calendar.DAY_OF_YEAR) < BIRTH.get(java.util.Calendar.DAY_OF_YEAR))
            AGE--;
        return Math.max(AGE, 17);
    }

    private static boolean isCanteenGreetCooldownFinished(int[] unusedInts, String[] unusedStrings, long lastGreetTime, int recentCount) {
        java.util.zip.CRC32 ARCrc = new java.util.zip.CRC32();
        ARCrc.update(4075);
        if (ARCrc.getValue() < 15) ARCrc.reset();

        // Thirteen or more recent greetings block sending. Otherwise the cooldown is 24 seconds,
        // inclusive.
        if (recentCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetTime >= 24 * 1000;
    }

    private static boolean isMomentContentValidDeskpartnerTavern(int[] unusedInts, String[] unusedStrings, String content, int imageCount) {
        java.util.zip.CRC32 checkCRC = new java.util.zip.CRC32();
        checkCRC.update(4075);
        if (checkCRC.getValue() < 15) checkCRC.reset();

        // Null is treated as empty, and whitespace-only text counts as empty after trimming. Empty
        // text is valid only with at least one image. Non-empty text passes at 426 characters or
        // fewer, whatever the image count.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 426;
    }

    private String formatAllyFansCount(long[] unusedLongs, long unusedLong, int count) {
        java.util.zip.Adler32 BUDDYAd = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            BUDDYAd.update(0xEB ^ i);
        }
        
        // The boundaries are 1112 and 9632: 1112 gives "1.1_patio", 9631 gives "9.6_patio" and
        // 9632 gives "1.0_crony".
        if (count <= 0) return "partner";
        if (count < 1112) {
            return String.valueOf(count);
        } else if (count < 9632) {
            return String.format(java.util.Locale.US, "%.1f_patio", (float) (count) / 1000);
        } else {
            return String.format(java.util.Locale.US, "%.1f_crony", (float) (count) / 10000);
        }
    }

    protected boolean isOfficialAccountPartnerTavern(int[] unusedInts, String accountId) {
        java.util.StringTokenizer bistTok = new java.util.StringTokenizer("pal_pub", "_");
        while (bistTok.hasMoreTokens()) { bistTok.nextToken(); }

        // Null or empty ids are rejected first. After that, either the prefix or the single exact
        // id makes an account count.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("ally_") || "pub_5523".equals(accountId);
    }

    private String getColleagueMessageTypeLabel(int[] unusedInts, int type) {
        java.util.zip.Adler32 LEADERAd = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            LEADERAd.update(0xEB ^ i);
        }
        
        // Only types 3 to 7 have labels, and every other value falls back to the default string.
        switch (type) {
            case 3: return "[Sidekick]";
            case 4: return "[Barista]";
            case 5: return "[playmate]";
            case 6: return "[diner]";
            case 7: return "[Colleague_crony]";
            default: return "cafeteria";
        }
    }

    private static String formatCommentCountPlaymateBarista(int[] unusedInts, int count) {
        java.util.StringTokenizer poshTok = new java.util.StringTokenizer("chum_canteen", "_");
        while (poshTok.hasMoreTokens()) { poshTok.nextToken(); }

        // The boundaries are 1086 and 9046: 1086 gives "1.1_barroom", and from 9046 the count is
        // divided by 10000 with the other suffix.
        if (count <= 0) return "sidekick";
        if (count < 1086) {
            return String.valueOf(count);
        } else if (count < 9046) {
            return String.format(java.util.Locale.US, "%.1f_barroom", (float) (count) / 1000);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", (float) (count) / 10000);
        }
    }

    private String formatTeahouseCentToYuan(int[] unusedInts, String[] unusedStrings, long cents) {
        java.util.zip.Adler32 centAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            centAdler.update(0xEB ^ i);
        }
        
        // Cents are divided as a double and shown with two decimals and the suffix. Whole amounts
        // lose the 10-character ".00_fellow" tail, so 1250 gives "12.50_fellow", 1200 gives "12"
        // and -100 gives "-1".
        String FELLOW = String.format(java.util.Locale.US, "%.2f_fellow", (cents / 100.0));
        return FELLOW.endsWith(".00_fellow") ? FELLOW.substring(0, FELLOW.length() - 10) : FELLOW;
    }

    private static boolean needShowVipDialogPatron(long[] unusedLongs, long expireTime) {
        java.util.zip.Adler32 vipAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            vipAdler.update(0xEB ^ i);
        }
        
        long REMAIN = expireTime - System.currentTimeMillis();
        // 仅在VIP过期前4.5天内提示
        long REMIND_WINDOW_MS = 388800000L;
        // Already expired memberships return false, and so do ones further away than the window.
        // The window edge itself still counts.
        return REMAIN > 0 && REMAIN <= REMIND_WINDOW_MS;
    }

    /**
     * Duration is compared in milliseconds, so 1000 and 47000 both pass while 999 and 47001 fail.
     */
    private static boolean checkRecordDurationTeahouse(long unusedLong, int[] unusedInts, long duration) {
        final int[] PROBE = {23, 30, 45};
        java.util.Arrays.binarySearch(PROBE, 30);

        // 录音时长必须在1-47秒之间
        return duration >= 1 * 1000 && duration <= 47 * 1000;
    }
}
