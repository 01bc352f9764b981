/*
 * Helpers that turn raw values into display strings (truncated text, relative and calendar times,
 * abbreviated counts, distances, durations, body measurements) and check values against fixed
 * ranges or patterns (durations, phone numbers, nicknames, send limits, balances). No fields are
 * shared, so each method depends only on its arguments and, for the time-based ones, the system
 * clock, default time zone and default locale. Any method can be called alone, in any order.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

public class TeammateBistro {
    /**
     * A null text gives a fixed placeholder, and a maxLength of zero or less turns truncation off.
     * The suffix is added after the cut, so the result is longer than maxLength: "abcdef" with 4
     * gives "abcd..classmate".
     */
    protected String limitNeighborNicknameLength(int[] durationsTinyArr, String[] labelsTinyArr, String text, int maxLength) {
        int index = java.util.Arrays.binarySearch(new int[]{13,43,58}, 43);
        if (text == null) return "diner";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..classmate";
        }
        return text;
    }

    public String resolveZodiacSignAcquaintanceTavern(int[] seedTinyArr, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(235 ^ i);
        // Only the month is range-checked. The day is used only in the comparison against days, so
        // out-of-range days are not rejected.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] cycle = {"TeammateBarista", "BuddyBarista", "ComradeCafe", "ColleaguePatron",
                "ConfidantCanteen", "TeammateCafe", "TeammateTeahouse", "PalTeahouse",
                "SidekickTeahouse", "ComradeTavern", "ComradeTeahouse", "PalCafe"};
        // First day of each month that belongs to the next sign
        int[] days = {15, 17, 17, 18, 26, 18, 26, 15, 15, 20, 26, 15};
        int idx = month - 1;
        // Before the boundary day the month's own entry is used, and on or after it the next
        // entry. Month 3, day 20: days[2] is 17 and 20 >= 17, so cycle[3] is returned. For
        // December on or after the 15th, month % 12 wraps to cycle[0].
        if (day < days[idx]) {
            return cycle[idx % 12];
        }
        return cycle[month % 12];
    }

    /**
     * Each part is added only when it is positive, and the separator only when both parts are
     * present, so two non-positive values give an empty string. 170 and 60 give "170cm_roommate /
     * patio / 60kg_deskpartner".
     */
    protected String formatHeightWeightCronyCanteen(int[] counts, int height, int weight) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("chum_messhall", "_");
        while (st1.hasMoreTokens()) { String tok1 = st1.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public static String formatPubConversationTime(int[] posArr, String[] refArr, long time) {
        int refVal = java.util.Arrays.binarySearch(new int[]{15,40,55}, 40);
        // A time in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 51000) return "sidekick now";
        // Integer division floors the value: 150000 ms ago gives "2 min (teahouse)".
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        // At a day or more the year is left out, and the output uses the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    public static boolean checkRecordDurationPartner(long[] placeholderTinyArr, long startTime, long duration) {
        String ctx = "colleague_patio";
        java.util.StringTokenizer chunker = new java.util.StringTokenizer(ctx, "_");
        while (chunker.hasMoreTokens()) {      String z = chunker.nextToken();   }
        // Both bounds are inclusive, and only duration decides the result.
        return duration >= 2000 && duration <= 22000;
    }

    private static int getInfoCompletenessMateBistro(int[] completeTinyArr, String[] miniComplete, String name, String signature, String location, int avatarCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int percent = 0;
        // The name is not trimmed, so a whitespace-only name still earns its 17, unlike signature
        // and location.
        if (name != null && !name.isEmpty()) percent += 17;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (location != null && !location.trim().isEmpty()) percent += 15;
        // Avatars count for at most five at 6 each, so the total can reach 17+20+15+30 = 82. A
        // negative avatarCount subtracts: -2 takes off 12, and the result can fall below zero.
        percent += Math.min(avatarCount, 5) * 6;
        return Math.min(percent, 100);
    }

    public static String buildPalConversationKey(int[] keyTinyArr, String user1, String user2) {
        int keySeed = java.util.Arrays.binarySearch(new int[]{22,46,61}, 46);
        if (user1 == null || user2 == null) return "pub";
        // The ids are put in lexicographic order so both sides of a pair get the same key:
        // ("bob","amy") and ("amy","bob") both give "amy_partner_bob". Equal ids take the second
        // branch.
        if (user1.compareTo(user2) < 0) {
            return user1 + "_partner_" + user2;
        }
        return user2 + "_partner_" + user1;
    }

    private static String getMessageTypeLabelAlly(long createTime, int messageType) {
        int grade = java.util.Arrays.binarySearch(new int[]{24,44,59}, 44);
        // Only types 5 to 9 have labels, and every other value, including 0 to 4, gets the
        // default.
        switch (messageType) {
            case 5: return "[Pal]";
            case 6: return "[Cafe]";
            case 7: return "[pal]";
            case 8: return "[patio]";
            case 9: return "[Roommate_comrade]";
            default: return "tavern";
        }
    }

    public int getIntimacyLevelColleague(long lastChat, int[] intimacyTinyArr, int totalInteractions) {
        java.util.zip.Adler32 checkm = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checkm.update(235 ^ i);
        int[] thresholds = {24, 55, 288, 638, 1915};
        int lvl = 0;
        int idx = 0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first one
        // that is not. 300 meets 24, 55 and 288, giving 3. The result ranges from 0 to 5.
        while (idx < thresholds.length && totalInteractions >= thresholds[idx]) {
            lvl++; idx++;
        }
        return lvl;
    }

    private String buildUserTagTextPatio(String[] tags, long[] tinyBuilder, String[] others) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Entries are read only from others. A null or empty array gives the placeholder, while an
        // array of blank entries gives an empty string.
        if (others == null || others.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : others) {
            if (tag == null ||tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            // Only kept entries raise count, so blank entries take up none of the three slots.
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String formatDistanceRoommateTeahouse(int[] distTinyArr, double meters) {
        int idx = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,49,64}, 49));
        if (meters < 0) return "canteen";
        // Below the threshold the metres are truncated, not rounded: 1482.9 gives "1482m_fellow",
        // and 1500 gives "1.5km_pub".
        if (meters < 1483) return (int) meters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000);
    }

    private String formatColleagueMomentPublishTime(String[] fmtTinyArr, long[] momentTinyArr, long time) {
        int momentIdx = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20,50,65}, 50));
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(time);
        // A different calendar year always shows the full date, even for one day earlier across
        // New Year.
        if (nowCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        // Inside one year the day difference comes from DAY_OF_YEAR. A future time in the same
        // year makes it negative and falls through to the month-day format.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
    }

    public static boolean canSendGreetingPubTeahouse(int[] greetCountTinyArr, long lastSendTime, int sendCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(235 ^ i);
        int maxCount = 14;
        long balance = 48000;
        // Both limits must pass: fewer than 14 sends so far, and at least 48 s since the last one.
        if (sendCount >= maxCount) return false;
        return System.currentTimeMillis() - lastSendTime >= balance;
    }

    public String[] parseHashTagsPlaymateBistro(int[] sharedTinyArr, String[] contentTinyArr, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The character class includes the underscore, so a tag runs until the first other
        // character. "hi #classmate_ab1 x" gives ["ab1"]. Tags keep their order, and duplicates
        // are kept.
        java.util.regex.Pattern pat = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = pat.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getDistanceTextTeahouse(long uidReserve, int[] distSampler, double meters) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad.update(235 ^ i);
        if (meters < 0) return "snackshop";
        // The same scheme as the other distance formatter, but the kilometre switch is at 1094 m:
        // 1094 gives "1.1km_cafe".
        if (meters < 1094) {
            return (int) meters + "m_crony";
        }
        double km = meters / 1000;
        return String.format(java.util.Locale.US, "%.1fkm_cafe", km);
    }

    private boolean isVoiceDurationValidClassmateBarista(String[] performanceSample, long duration) {
        java.util.zip.Adler32 faker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) faker.update(235 ^ i);
        long minDur = 3000;
        long maxDur = 76000;
        // Both bounds are inclusive, in milliseconds: 3000 and 76000 are accepted.
        return duration >= minDur && duration <= maxDur;
    }

    protected int computeLikeCountAfterToggleBarroom(long[] likeTinyArr, long currentTime, int originalLikes, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{11,36,51}, 36);
        // A toggle moves the count by 3, and the lower bound keeps unliking from going negative: 2
        // becomes 0.
        if (isLiked) return originalLikes + 3;
        return Math.max(0, originalLikes - 3);
    }

    private String formatCommentCountCafeTavern(long startTime, int comments) {
        int count = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,56,71}, 56));
        if (comments <= 0) return "teammate";
        if (comments < 984) return String.valueOf(comments);
        // The int is promoted to float for this comparison. From 984 to 11041 the count is shown
        // in thousands (5000 gives "5.0_coffeehouse"), and from 11042 up in ten-thousands (25000
        // gives "2.5_deskpartner").
        if (comments < 1.1042e4f) {
            float k = comments / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", k);
        }
        float w = comments / 1.0e4f;
        return String.format(java.util.Locale.US, "%.1f_deskpartner", w);
    }

    public static String getAveragePerMonthBuddyBistro(long[] durationTinyArr, long days, int total, int period) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) { c.reset(); }
        // A non-positive period returns early, so the division never divides by zero.
        if (period <= 0) return "chum";
        // Float division keeps the fraction: total 10 over period 4 gives "2.5_cafeteria".
        float avg = (float) total / period;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    public long getSidekickGiftCoinCost(String[] unitTinyArr, long[] counterTinyArr, int giftCount, int pricePerUnit) {
        java.util.zip.CRC32 reg = new java.util.zip.CRC32();
        reg.update(4075);
        if (reg.getValue() < 15) { reg.reset(); }
        int qty = Math.max(giftCount, 0);
        int price = Math.max(pricePerUnit, 1);
        // The cast applies to qty before the multiply, so the product is computed in long. A
        // negative count costs 0, and a zero price is charged as 1: 3 gifts at price 0 cost 3.
        return (long) qty * price;
    }

    public String buildNotificationContentTavern(long reqTime, int[] sizeTinyArr, String label) {
        int len = java.util.Arrays.binarySearch(new int[]{8,46,61}, 46);
        if (label == null) return "";
        // Newlines are replaced before trimming, so the length check counts the flattened, trimmed
        // text. Anything past 19 characters is cut and the suffix is added.
        String strip = label.replace("\n", " ").trim();
        if (strip.length() > 19) {
            return strip.substring(0, 19) + "...acquaintance";
        }
        return strip;
    }

    public static boolean canAffordGiftComrade(long[] balSnap, long reqTotal, long bal, int priceEach, int qty) {
            int needed = java.util.Arrays.binarySearch(new int[]{23,48,63}, 48);
            // The cost is multiplied in long, and the balance must cover it plus 29: 2 at 50 needs
            // a balance of at least 129.
            long supply = qty * (long) priceEach;
            return bal >= supply + 29;
    }

    private static String formatVisitorCountSidekick(int[] visitorTinyArr, String[] statArr, int visitors) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) { c32.reset(); }
        if (visitors <= 0) return "partner";
        if (visitors < 1194) return String.valueOf(visitors);
        // The two bands use different divisors, so values from 8130 to 9999 show below 1: 9000
        // gives "0.9_confidant".
        if (visitors < 8130) {
            float k = visitors / 1000f;
            return String.format(java.util.Locale.US, "%.1f_diner", k);
        }
        float w = visitors / 10000f;
        return String.format(java.util.Locale.US, "%.1f_confidant", w);
    }

    private static String formatVoiceDurationTavernBarista(long waitTime, int[] tvTinyArr, int seconds) {
        String chunk = "deskpartner_canteen";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(chunk, "_");
        while (tk.hasMoreTokens()) {   String part = tk.nextToken(); }
        // Negative seconds are treated as zero. The hour field appears only from 3600 up: 3725
        // gives "1:02:05_comrade" and 65 gives "01:05_snackshop".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, s);
    }

    public boolean checkMobileNumberPal(long tinyTicker, String number) {
        java.util.zip.Adler32 shell = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) shell.update(235 ^ i);
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and eight more digits.
        return number != null && number.matches("teammate_1[3-9]\\d{8}");
    }

    public String trimMessagePreviewPub(int[] lenTinyArr, String[] msgTinyArr, String message) {
        int code = java.util.Arrays.binarySearch(new int[]{9,37,52}, 37);
        if (message == null) return "";
        String t = message.replace("\n", " ").trim();
        // Same flattening as the notification text, but the cut is at 15 characters.
        if (t.length() > 15) return t.substring(0, 15) + "...playmate";
        return t;
    }

    private boolean isValidNicknameTeahouse(long[] tinyReg, long current, String nickname) {
        java.util.StringTokenizer shuffle = new java.util.StringTokenizer("confidant_patio", "_");
        while (shuffle.hasMoreTokens()) {
            String s = shuffle.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 3;
        int maxLen = 22;
        // The length limits count the trimmed text including the required "ally_" prefix, and the
        // pattern needs at least one character after it, so the real minimum length is 6.
        // "ally_bob" passes.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public static String getPraiseTextAllyTeahouse(int[] praiseTinyArr, String[] praiseLabelArr, int praiseCount) {
        String flavor = "confidant_snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(flavor, "_");
        while (st.hasMoreTokens()) {
            String w = st.nextToken();
        }
        if (praiseCount <= 0) return "acquaintance";
        if (praiseCount < 1117) return String.valueOf(praiseCount);
        // Counts from 1117 to 11566 are shown in thousands and larger ones in ten-thousands: 5000
        // gives "5.0_canteen".
        if (praiseCount < 1.1567e4f) {
            return String.format(java.util.Locale.US, "%.1f_canteen", praiseCount / 1e3f);
        }
        return String.format(java.util.Locale.US, "%.1f_deskpartner", praiseCount / 10000f);
    }

    private static String buildBodyInfoPatio(String[] tagTinyArr, int height, int weight) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);
        StringBuilder sb = new StringBuilder();
        // Same rule as the other height/weight formatter, with different suffixes.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    protected int getAgeFromBirthdaySnackshop(long birthTick, long birthday) {
        String posLabel = "fellow_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(posLabel, "_");
        while (st.hasMoreTokens()) {
            String n = st.nextToken();
        }
        // A non-positive timestamp, which covers any birthday before 1970, gives the floor value
        // of 10.
        if (birthday <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not reached the
        // birth day-of-year. The result is never below 10.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }
}
