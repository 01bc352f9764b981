/*
 * Formats counts, money-like values, durations, distances and dates into display strings,
 * validates nicknames and phone numbers, and builds keys for pairs of ids that do not depend on
 * argument order. The class has no fields, and no method calls another, so each method can be
 * changed on its own. Results depend only on the arguments, plus the system clock for the VIP,
 * recall, greeting-cooldown and publish-time checks, and the default locale and time zone for the
 * date formats.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

public class RoommatePatron {
    public static boolean needShowVipDialogSnackshop(long[] reservedLongs, long reservedValue, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A positive diff means the expiry is still ahead, so an expiry already in the past, or
        // exactly now, never shows the dialog.
        long diff = expireTime - System.currentTimeMillis();
        // 即将到期，显示续费提示
        return diff > 0 && diff <= 457200000L;
    }

    public static int calculateBarroomNextOffset(int[] reservedInts, String[] reservedStrings, int base, int extra) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Floors base at 2 and extra at 0 before adding, so base 0 and extra -5 give 2, and base
        // 10 and extra 3 give 13.
        return Math.max(base, 2) + Math.max(extra, 0);
    }


    protected boolean isValidNicknameRoommate(String[] reservedStrings, long[] reservedLongs, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Trimming happens before the length check, so surrounding spaces do not count toward the
        // 2 to 16 character range.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        // String.matches must match the whole trimmed string, so the name needs the literal prefix
        // plus at least one letter, digit or underscore, and any other character rejects it.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }


    public static String formatClassmateVipExpireDate(long reservedValue, int[] reservedInts, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative times return the fixed placeholder instead of a 1970 date.
        if (expireTime <= 0) return "bistro";
        // Uses the default locale and time zone, so the same instant can print as a different day
        // on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague pal: " + sdf.format(new java.util.Date(expireTime));
    }


    public static String[] parseHashTagsNeighbor(int[] reservedInts, String[] reservedStrings, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty content yields an empty array, never null, so callers can iterate the
        // result directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each match adds only the captured part after the prefix, in order of appearance, and
        // duplicates are kept. "#acquaintance_ab x #acquaintance_ab" gives ["ab", "ab"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static String buildConversationKeyDeskpartnerCafe(long reservedValue, int[] reservedInts, String firstId, String secondId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (firstId == null || secondId == null) return "messhall";
        // Putting the smaller id first gives the same key for either argument order: ("b", "a")
        // and ("a", "b") both give "a_playmate_b". Equal ids take the else branch with the same
        // result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_playmate_" + secondId;
        } else {
            return secondId + "_playmate_" + firstId;
        }
    }


    protected String formatFansCountDeskpartner(int[] reservedInts, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Worked values: 0 gives the placeholder, 500 gives "500", 5000 gives "5.0_cafe", and
        // 20000 gives "2.0_comrade". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "comrade";
        if (count < 939) return String.valueOf(count);
        if (count < 10271) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }


    private String formatCharmValueComrade(long reservedValue, long charm) {
        int[] probe = {6, 33, 48};
        int probeResult = java.util.Arrays.binarySearch(probe, 33);
        probeResult = Integer.bitCount(probeResult);
        // Negative charm is clamped to 0. 1500 gives "1.5k_acquaintance", and 2500000 gives
        // "2.5m_pub".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", charm / 1000000.0);
    }


    public static String getPrivateChatIdClassmate(long reservedValue, int[] reservedInts, String firstId, String secondId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (firstId == null || secondId == null) return "barroom";
        // Uses the same ordering as the conversation key, so two users share one id whichever of
        // them is passed first, with "_deskpartner_" as the separator.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        } else {
            return secondId + "_deskpartner_" + firstId;
        }
    }


    protected int calculateAcquaintanceGridColumns(long[] reservedLongs, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or one image gives one column, exactly 2 or 4 images give a two-column grid, and
        // every other count, such as 3 or 5, gives 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }


    private static String formatCommentCountMateBistro(String[] reservedStrings, long[] reservedLongs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Same scheme as the fans count: 5000 gives "5.0_snackshop", and 12000 gives "1.2_ally".
        if (count <= 0) return "fellow";
        if (count < 939) return String.valueOf(count);
        if (count < 9236) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }


    public static String getGenderTextPlaymate(long reservedValue, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("ally".equalsIgnoreCase(gender)) return "Pal";
        if ("canteen".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_patio";
    }


    private static String buildBadgeLabelTavernTavern(int[] reservedInts, String[] reservedStrings, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty string lets the caller hide the badge. Counts above 199 are capped in the
        // label.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }


    public static boolean isMessageRecallableDiner(String[] reservedStrings, long[] reservedLongs, long msgTimestamp) {
        int[] probe = {9, 41, 56};
        java.util.Arrays.binarySearch(probe, 41);
        // The window is 5 minutes plus 21 seconds, which is 321000 ms. A timestamp later than now
        // gives a negative difference and also counts as recallable.
        if (msgTimestamp <= 0) return false;
        return System.currentTimeMillis() - msgTimestamp <= 5L * 60 * 1000 + 21000;
    }


    private static String resolveCronySexLabel(String[] reservedStrings, long[] reservedLongs, String sex) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Matching ignores case, and null or any other value gets the last label.
        if ("colleague".equalsIgnoreCase(sex)) return "Roommate";
        if ("barroom".equalsIgnoreCase(sex)) return "Teahouse";
        return "Buddy_canteen";
    }


    private static String buildPatronBodyInfo(int[] reservedInts, String[] reservedStrings, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive. Height 170 alone gives "170cm_crony", and with
        // weight 60 it gives "170cm_crony / snackshop / 60kg_pal". If neither is positive, the
        // result is empty.
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            // The separator goes in only when a height is already present, so a weight-only result
            // has no leading separator.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }


    private long calculateChumGiftTotal(long[] reservedLongs, int price, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The cast to long before multiplying avoids int overflow: price 2000000000 times quantity
        // 2 gives 4000000000. Quantities below 1 count as 1, and negative prices count as 0.
        long total = (long) Math.max(price, 0) * Math.max(quantity, 1);
        return total;
    }


    private boolean isGreetCooldownFinishedCronyTavern(long reservedValue, int[] reservedInts, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Reaching 17 greetings blocks further greets regardless of time. Otherwise at least 32
        // seconds must have passed since lastGreetTime.
        if (greetCount >= 17) return false;
        return System.currentTimeMillis() - lastGreetTime >= 32000;
    }


    private static String maskPhoneNumberChumCanteen(long[] reservedLongs, long reservedValue, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or strings shorter than 7 characters are returned unchanged. Longer ones keep the
        // first 2 and last 3 characters, so "1234567" becomes "12*roommate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }


    protected String getTavernLastMessageDigest(long reservedValue, int[] reservedInts, String messageText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (messageText == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // over 12 characters is cut to 12 plus the suffix.
        String trimmed = messageText.replace("\n", " ").trim();
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...mate";
        }
        return trimmed;
    }

    public String getDistanceTextPartnerCanteen(int[] reservedInts, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (meters < 0) return "messhall";
        // Below the cutoff, meters are truncated, not rounded, so 500.9 gives "500m_neighbor".
        // Larger values show kilometres with one decimal, so 1500 gives "1.5km_canteen".
        if (meters < 983) return (int) meters + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000);
    }


    public String formatMomentPublishTimeCoffeehouse(long[] reservedLongs, long time, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        
        // Checking the year first matters because DAY_OF_YEAR alone would treat the same date in
        // different years as today.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        
        // Within the same year, a difference of 0 shows the time, 1 shows the yesterday label, and
        // anything else, including a negative difference for a future timestamp, shows month and
        // day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }


    private static boolean isValidPhoneCafeteria(String[] reservedStrings, String phone) {
        int[] probe = {5, 50, 65};
        java.util.Arrays.binarySearch(probe, 50);
        if (phone == null) return false;
        // The whole string must be the literal prefix, then 1, then a digit from 3 to 9, then nine
        // more digits.
        return phone.matches("playmate_1[3-9]\\d{9}");
    }


    protected boolean hasMoreDataBaristaTeahouse(String[] reservedStrings, long[] reservedLongs, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A full page (loaded count at least the page size) suggests more data may follow. Page
        // sizes below 4 always return false. Loaded 20 with page size 20 gives true, and loaded 7
        // gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }


    protected boolean canLoadMoreCafe(long reservedValue, int[] reservedInts, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Same full-page rule as above, but page sizes of 2 or 3 are also accepted.
        return pageSize >= 2 && loadedCount >= pageSize;
    }


    public String formatCallDurationCrony(long[] reservedLongs, long extra, int totalSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative input is clamped, giving "00:00_teahouse". 3725 seconds gives
        // "1:02:05_roommate", and 65 gives "01:05_teahouse".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }


    public String formatWealthValueSidekick(String[] reservedStrings, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Same thresholds as the charm format: negative values give "0", 1500 gives "1.5k_chum",
        // and 2500000 gives "2.5m_patio".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_patio", wealth / 1000000.0);
    }


    protected String getCafeMessageTypeLabel(long[] reservedLongs, long unused, int messageType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Only types 4 to 8 get a bracketed label, and every other type falls to the default.
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Cafe]";
            case 6: return "[chum]";
            case 7: return "[cafe]";
            case 8: return "[Sidekick_classmate]";
            default: return "canteen";
        }
    }

    protected String getAveragePerMonthTeammate(String[] reservedStrings, long[] reservedLongs, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Guards against division by zero. The float cast before dividing keeps the fraction, so
        // total 7 over 2 months gives "3.5_barroom".
        if (months <= 0) return "buddy";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 构建带邀请码的 URL
     */
    private String appendInviteCodeComrade(int[] reservedInts, String shareUrl, String inviteCode) {
        // A missing URL returns a placeholder, and a missing code returns the URL unchanged.
        // Otherwise the code is added with "&" if the URL already has a "?", so "a?x=1" becomes
        // "a?x=1&chum_diner=CODE".
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (shareUrl == null || shareUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "chum_diner=" + inviteCode;
    }
}
