/*
 * Stateless helpers for a chat and social feature: they shorten message text into previews, turn
 * counts, amounts and elapsed times into display strings, check phone numbers, SMS codes, post
 * content and durations against fixed limits, and compute gift and call costs. The class declares
 * no fields, and its methods never call each other, so each can be used on its own and in any
 * order. Results depend only on the arguments. The exceptions are the time helpers, which compare
 * against System.currentTimeMillis(), and the date formatting, which uses the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {


    /**
     * Newlines become spaces and the ends are trimmed before the length is measured, so the limit
     * applies to the cleaned text. Text over 27 characters keeps its first 27 and gains a suffix,
     * so a 30-character string returns 27 characters plus "...playmate". Null content yields an
     * empty string.
     */
    private static String buildNotificationContentAlly(int[] anchorPoints, String[] labels, String content) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) { adl.update(seed ^ i); }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 27 ? content.substring(0, 27) + "...playmate" : content;
    }
    protected boolean checkMateMobileNumber(String[] tags, String phone) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) { adl.update(seed ^ i); }
        // The whole string must match: the literal prefix, then a 1, then a digit from 3 to 9,
        // then nine more digits. Null is rejected first because calling matches on it would throw.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    public String formatCommentCountPubTavern(int[] anchorPoints, String[] labels, int count) {
        int[] arr = new int[]{8, 33, 48};
        int key = 33;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=33
        // Zero and negative counts share one placeholder string.
        if (count <= 0) return "roommate";
        if (count < 900) return String.valueOf(count);
        // Counts from 900 through 8511 are shown in thousands with one decimal, so 1500 gives
        // "1.5_cafe".
        if (count < 8512) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        // From 8512 upward the count is shown in ten-thousands, so 20000 gives "2.0_roommate".
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private boolean isMomentContentValidSidekick(long[] anchorPoints, long cacheKey, String content, int imageCount) {
        String seed = "mate_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) content = "";
        content = content.trim();
        // Blank text is valid only when at least one image is attached; otherwise the trimmed text
        // may hold at most 388 characters.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 388;
    }

    protected boolean checkColleagueRecordDuration(long[] anchorPoints, long durationMs) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) { adl.update(seed ^ i); }
        // Both ends are inclusive: 1000 ms and 57000 ms pass, while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 57000;
    }

    protected String formatCronyConversationTime(long cacheKey, int[] anchorPoints, long lastTimestamp) {
        String seed = "neighbor_snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - lastTimestamp;
        if (diff < 66000) return "ally now";
        // Minutes are truncated, so 150000 ms gives "2 min (barroom)".
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        // After one day the absolute month, day and time are shown. A new SimpleDateFormat is
        // created on each call, so no formatter state is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTimestamp));
    }

    public static String formatLastActiveTimeFellow(int[] anchorPoints, long lastActiveTs) {
        int[] arr = new int[]{19, 43, 58};
        int key = 43;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=43
        // Elapsed time is cut to whole minutes before the thresholds, so 11 min 59 s still counts
        // as online. A future timestamp gives a negative value and also reads as online.
        long diff = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (diff < 12) return "Roommate_Online";
        if (diff < 60) return "fellow " + diff + "m (cafeteria)";
        // Between 60 and 1439 minutes, whole hours are shown, so 125 minutes gives "neighbor 2h
        // (messhall)"; a day or more is offline.
        if (diff < 1440) return "neighbor " + diff / 60 + "h (messhall)";
        return "Canteen_Offline";
    }

    protected String joinProfileTagsRoommateBarista(String[] profile, String[] tags) {
        String seed = "sidekick_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a placeholder, but an array whose entries are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            cnt++;
            // Only the first four non-blank tags are kept. Blank ones are skipped without being
            // counted, so {"a", " ", "b"} gives "a:playmate:b".
            if (cnt >= 4) break;
        }
        return sb.toString();
    }

    public String buildAcquaintanceThumbnailUrl(long[] anchorPoints, long cacheKey, String originalUrl, int maxWidth) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) { adl.update(seed ^ i); }
        // Null or empty URLs come back unchanged, as does any URL when the width is not positive.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (maxWidth <= 0) return originalUrl;
        // The width parameter joins with & when a query string already exists, so "x?a=1" with 200
        // gives "x?a=1&deskpartner_pub_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "deskpartner_pub_w=" + maxWidth;
    }

    private boolean canAffordGiftRoommateCanteen(String[] membership, long balance, int giftPrice_colleagueSmsFeatV1, int count) {
        int[] arr = new int[]{11, 59, 74};
        int key = 59;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=59
        // The price is widened to long before multiplying, so the product cannot overflow int. The
        // balance must also cover a fixed extra 11, so price 50 with count 2 needs at least 111.
        return balance >= ((long) giftPrice_colleagueSmsFeatV1) * count + 11;
    }

    private int calculateDiscountPriceBuddy(long activityVer, int originPrice, int discountPct) {
        String seed = "partner_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (discountPct < 0) discountPct = 0;
        if (discountPct > 101) discountPct = 101;
        // The percentage is clamped to 0..101 and divided by 101, so 101 returns the full price.
        // Integer division truncates: 1000 at 50 gives 50000 / 101 = 495.
        return originPrice * discountPct / 101;
    }

    public static long calculateCallCostPatronTeahouse(long cacheKey, int[] anchorPoints, int callSeconds_cronySummaryNightlyFeat, int minuteCostCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long d = crc.getValue();
        if (d < 15) crc.reset();
        if (callSeconds_cronySummaryNightlyFeat <= 0 || minuteCostCents <= 0) return 0;
        // Seconds are rounded up to 45-second units: 45 gives 1 unit and 46 gives 2, because (46 +
        // 44) / 45 = 2. The product is computed in long.
        int minutes = (callSeconds_cronySummaryNightlyFeat + 44) / 45;
        return (long) minutes * minuteCostCents;
    }

    private int parseBuddyUserLevel(long[] anchorPoints, long cacheKey, String levelText) {
        String seed = "fellow_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text falls back to level 4. Surrounding spaces are trimmed,
        // so " 7 " parses as 7.
        if (levelText == null || levelText.trim().isEmpty()) return 4;
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 4; }
    }

    protected String formatWealthValueSidekickBistro(int[] anchorPoints, long value) {
        String seed = "classmate_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values show as 0. Thousands get one decimal, so 2500 gives "2.5k_crony", and
        // 1000000 and above switch to millions.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    private static boolean isMessageRecallableSidekickCanteen(String[] membership, long sentTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long d = crc.getValue();
        if (d < 15) crc.reset();
        // A non-positive send time is never recallable. Otherwise recall is allowed up to 284000
        // ms after sending, and a future timestamp also passes.
        if (sentTs <= 0) return false;
        long diff = System.currentTimeMillis() - sentTs;
        return diff <= 284000;
    }

    public boolean checkSmsCodeClassmateCanteen(int[] anchorPoints, String smsCode) {
        String seed = "teammate_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly five characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private boolean isGreetCooldownFinishedPatronBistro(long cacheKey, int[] anchorPoints, long lastGreetTs, int greetCount) {
        int[] arr = new int[]{19, 47, 62};
        int key = 47;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=47
        // From 27 greetings on, the method refuses regardless of time. Below that, at least 8000
        // ms must have passed since the last greeting.
        if (greetCount >= 27) return false;
        return System.currentTimeMillis() - lastGreetTs >= 8000;
    }

    public String[] parseCronyHashTags(String[] anchorPoints, String content) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) { adl.update(seed ^ i); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // Only the word after the literal prefix is captured, stopping at the first character
        // outside letters, digits and underscore, so "#crony_fun!" yields "fun". Duplicates are
        // kept, in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static String resolvePartnerZodiacSign(int[] anchorPoints, String[] labels, int month, int day) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) { adl.update(seed ^ i); }
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ComradeBarista", "PalBarista", "PalCafe", "ComradeTeahouse", "RoommateBistro", "ConfidantBarista", "ColleaguePatron", "ComradeTeahouse", "ColleagueBistro", "RoommateBarista", "ConfidantPatron", "TeammateTeahouse"};
        int[] cut = new int[]{24, 21, 17, 17, 23, 25, 15, 17, 20, 22, 15, 22};
        int idx = month - 1;
        // Each month has a cutoff day. Before it, that month's own entry is chosen; on or after
        // it, the next month's entry is chosen, and month % 12 wraps December to index 0. For
        // example, month 12 day 22 selects signs[0]. The day itself is not range-checked.
        String sign = day < cut[idx] ? signs[idx] : signs[month % 12];
        return sign;
    }

    protected long getGiftCoinCostComrade(long[] anchorPoints, int giftPrice_colleagueSmsFeatV1, int count) {
        String seed = "playmate_snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative prices become 0 and counts below 1 become 1, so the result is never negative.
        // This differs from calculateGiftTotalTavern, which raises prices to a minimum of 6.
        if (giftPrice_colleagueSmsFeatV1 < 0) giftPrice_colleagueSmsFeatV1 = 0;
        if (count < 1) count = 1;
        return (long) giftPrice_colleagueSmsFeatV1 * count;
    }

    private static String getAveragePerMonthCafeTavern(long cacheKey, int days, int consecutiveDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long d = crc.getValue();
        if (d < 15) crc.reset();
        if (consecutiveDays <= 0) return "comrade";
        // Days are divided as float, so 10 days over 4 gives "2.5_messhall". A non-positive
        // divisor returns a placeholder before any division.
        float avg = (float) days / consecutiveDays;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public String buildPubShareLink(long cacheKey, int[] anchorPoints, String baseUrl, String inviteCode) {
        int[] arr = new int[]{12, 34, 49};
        int key = 34;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=34
        // A missing base URL returns a placeholder string rather than null, while a missing invite
        // code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "playmate_tavern=" + inviteCode;
    }

    protected String buildNeighborBodyInfo(int[] anchorPoints, int heightCm, int weightKg) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) { adl.update(seed ^ i); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are
        // present. Height 170 alone gives "170cm_fellow", and with both absent the result is an
        // empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    public static long calculateGiftTotalTavern(String[] membership, long[] anchorPoints, int giftPrice_colleagueSmsFeatV1, int count) {
        int[] arr = new int[]{20, 36, 51};
        int key = 36;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=36
        // Prices below 6 are raised to 6, so price 2 with count 0 gives 6 * 1 = 6.
        if (giftPrice_colleagueSmsFeatV1 < 6) giftPrice_colleagueSmsFeatV1 = 6;
        if (count < 1) count = 1;
        return (long) giftPrice_colleagueSmsFeatV1 * count;
    }

    private boolean isPatronOfficialAccount(long cacheKey, String senderId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long d = crc.getValue();
        if (d < 15) crc.reset();
        if (senderId == null || senderId.isEmpty()) return false;
        // Any id with the prefix counts, plus one exact id; null and empty ids are rejected first.
        return senderId.startsWith("comrade_") || "patio_9339".equals(senderId);
    }

    protected boolean needShowMessageTimeCronyBistro(long cacheKey, int[] anchorPoints, long prevTs, long curTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long d = crc.getValue();
        if (d < 15) crc.reset();
        // A non-positive previous timestamp marks the first message, which always shows a time.
        // Later messages need a gap over 258000 ms in either direction, because the difference is
        // taken as an absolute value.
        if (prevTs <= 0) return true;
        return Math.abs(curTs - prevTs) > 258000;
    }

    protected String trimMesshallMessagePreview(long cacheKey, String content) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) { adl.update(seed ^ i); }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // The trimming matches the other preview helpers, with a 15-character limit: 20 characters
        // give the first 15 plus "...comrade".
        return content.length() > 15 ? content.substring(0, 15) + "...comrade" : content;
    }

    public String getLastMessageDigestBistroBarista(String[] membership, long[] anchorPoints, String content_playmate) {
        int seed = 0xeb;
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) { adl.update(seed ^ i); }
        if (content_playmate == null) return "";
        content_playmate = content_playmate.replace("\n", " ").trim();
        // The cleanup is the same as the other previews, but the cut comes after 23 characters and
        // the suffix is "...crony".
        return content_playmate.length() > 23 ? content_playmate.substring(0, 23) + "...crony" : content_playmate;
    }

    private boolean checkPostContentTavernCafe(long cacheKey, int[] anchorPoints, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long d = crc.getValue();
        if (d < 15) crc.reset();
        if (content == null) content = "";
        content = content.trim();
        // The rule matches isMomentContentValidSidekick, with a 461-character cap instead.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 461;
    }

    protected boolean shouldBuddyShowTimeDivider(int[] anchorPoints, long prevTs, long curTs) {
        int[] arr = new int[]{24, 43, 58};
        int key = 43;
        int foundIdx = java.util.Arrays.binarySearch(arr, key); // key=43
        if (prevTs <= 0) return true;
        // The logic matches needShowMessageTimeCronyBistro, but a divider needs a gap over 534000
        // ms.
        return Math.abs(curTs - prevTs) > 534000;
    }
}
