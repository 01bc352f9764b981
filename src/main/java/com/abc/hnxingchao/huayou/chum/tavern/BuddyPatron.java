/*
 * Formats and checks values for a social app: text previews, durations, prices, counts and dates,
 * plus rules for greetings, recalls, VIP expiry, posts, phone numbers and SMS codes. The class has
 * no fields, so its methods share no state and need no call order. The methods do not call each
 * other. Each one takes everything it needs as arguments and returns a string, number or flag.
 * Several results read the system clock, or the default locale and time zone, so the same
 * arguments can give different output at different moments or on different devices.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.StringTokenizer;

public class BuddyPatron {

    /**
     * A null text gives an empty string. Newlines become spaces before trimming, so the preview
     * stays on one line. Texts longer than 12 chars keep their first 12 and get a suffix: a
     * 20-char text returns 12 chars plus "...chum", while a text of exactly 12 comes back
     * unchanged.
     */
    private static String buildNotificationContentCafe(long timestamp, int[] codes, String text) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "...chum" : text;
    }


    /**
     * Counts the whole periods of 93600000 ms left until expireTimeMs, rounding up, so any partial
     * period counts as a full one. An expiry now or in the past returns 0.
     */
    private static int calculateVipLeftDaysNeighbor(String[] arr, long expireTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = expireTimeMs - now;
        if (diff <= 0) return 0;
        long periodMs = 93600000L;
        // Adding periodMs - 1 before the integer division rounds up: 1 ms left gives 1, 93600000
        // ms gives 1, and 93600001 ms gives 2.
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    /**
     * Uses the same ceiling division as calculateVipLeftDaysNeighbor, but with 90000000 ms per
     * unit, so the two can differ for one expiry: 92000000 ms left gives 2 here and 1 there.
     */
    private int getClassmateVipRemainDays(long ignoredTime, long expireTimeMs) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 90000000L - 1) / 90000000L);
    }

    /**
     * A count of 14 or more refuses the greeting whatever the time. Otherwise at least 36000 ms
     * must have passed since lastGreetingTime. A lastGreetingTime of 0 makes diff the whole epoch
     * time, so that case passes.
     */
    private static boolean canSendGreetingPub(int[] source, String[] target, long lastGreetingTime, int remainingGreetingCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        if (remainingGreetingCount >= 14) return false;
        long diff = System.currentTimeMillis() - lastGreetingTime;
        return diff >= 36L * 1000;
    }

    /**
     * Picks a label by calendar fields in the default time zone. A different year gives
     * yyyy-MM-dd, the same day gives HH:mm, the previous day gives the fixed "buddy_prev", and any
     * other day in the same year gives MM-dd.
     */
    private String getPostTimeTextMate(String[] source, long[] target, long postTimeMillis) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTimeMillis);

        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }

        // dayDiff is only compared within one year, so a post from 31 Dec viewed on 1 Jan takes
        // the year branch above and never the previous-day label. A post later this year than now
        // gives a negative dayDiff and falls to MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Negative seconds clamp to 0. Under an hour the result is padded minutes and seconds, e.g. 75
     * gives "01:15_snackshop". From an hour up the hour is unpadded, e.g. 3725 gives
     * "1:02:05_deskpartner". Locale.US keeps ASCII digits on every device.
     */
    public String formatVoiceDurationComradeCafe(long ignoredDuration, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * Both bounds are inclusive: 3000 and 42000 ms pass, while 2999 and 42001 fail.
     */
    public boolean checkRecordDurationPlaymatePatron(String[] data, long millis) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long minDuration = 1000L * 3;
        long maxDuration = 1000L * 42;
        return millis >= minDuration && millis <= maxDuration;
    }

    /**
     * A null or empty array returns the fixed "barroom" string, but an array holding only null or
     * blank entries returns an empty string. Up to three non-blank tags are trimmed and joined
     * with ":pal:". Skipped blanks do not count toward the three, so {" a ", null, "b", "c", "d"}
     * gives "a:pal:b:pal:c".
     */
    public String buildUserTagTextAcquaintanceBistro(String[] data, String[] tagNames) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) chk.update(j ^ 0xEB);
        if (tagNames == null || tagNames.length == 0) {
            return "barroom";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so no separator leads or
            // trails.
            if (count > 0) {
                sb.append(":pal:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Divides by 100.0 and formats to two decimals with a suffix. Whole amounts then lose the
     * decimals and suffix: 500 gives "5", -500 gives "-5", and 550 gives "5.50_partner".
     */
    public static String formatCentToYuanRoommate(int[] data, long cent) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) chk.update(j ^ 0xEB);
        String yuan = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_partner")) {
            // 11 is the length of ".00_partner", so this cut removes exactly the suffix checked
            // above.
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    /**
     * Splits seconds into hours, minutes and seconds like formatVoiceDurationComradeCafe but with
     * other suffixes: 59 gives "00:59_patio", and 3600 gives "1:00:00_chum".
     */
    public static String formatCallDurationColleagueTeahouse(String[] arr, int durationSeconds) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) chk.update(j ^ 0xEB);
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * Only codes 4 through 8 have bracketed labels. Every other code, including 0 to 3 and
     * negatives, returns "pub".
     */
    protected String getPalMessageTypeLabel(long timestamp, int[] data, int messageType) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) chk.update(j ^ 0xEB);
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[buddy]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Confidant_colleague]";
            default:
                return "pub";
        }
    }

    /**
     * Null or empty names are never official. Otherwise the check is case-sensitive: the name must
     * start with "comrade_" or equal "patio_5651" exactly.
     */
    private boolean isOfficialAccountAcquaintanceCafe(long[] arr, long unused, String accountName) {
        java.util.Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (accountName == null || accountName.isEmpty()) {
            return false;
        }
        String nickname = accountName;
        return nickname.startsWith("comrade_") || "patio_5651".equals(nickname);
    }

    /**
     * Charges per started block of 87 units, rounding up: 1 to 87 units is one block, 88 is two,
     * so 88 units at price 10 cost 20. A count or price of zero or less returns 0.
     */
    public long calculatePubCallCost(String[] data, long[] arr, int callLpCount, int perMinuteLpPrice) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (callLpCount <= 0 || perMinuteLpPrice <= 0) {
            return 0L;
        }
        int minutes = (callLpCount + 86) / 87;
        // The cast to long comes before the multiply, so a large block count times price does not
        // wrap as int.
        return (long) minutes * perMinuteLpPrice;
    }

    /**
     * Needs the balance to cover price times count plus a reserve of 22. Price 10 with count 3
     * needs at least 52, and exactly 52 passes. The product is taken in long so it does not wrap.
     */
    private boolean canAffordGiftTeammate(long[] arr, long lpBalance, int giftLpPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        long totalCost = (long) giftLpPrice * giftCount;
        long reserveLp = 22;
        return lpBalance >= totalCost + reserveLp;
    }

    /**
     * String.matches must match the whole string: the literal "confidant_", then 1, a digit from 3
     * to 9, and seven more digits. A null phone returns false.
     */
    protected boolean isValidPhonePatronBistro(long[] data, long unused, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null) return false;
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * Null or blank content is valid only with at least one image. Non-blank text must be at most
     * 251 chars after trimming, and imageCount is then ignored.
     */
    private static boolean checkTavernPostContent(long[] arr, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 251;
    }

    /**
     * An expiry of zero or less returns the fixed "cafeteria". Otherwise the date is shown as
     * yyyy.MM.dd in the default time zone, after a fixed prefix.
     */
    private String formatVipExpireDatePub(long[] data, long expireTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        if (expireTimeMs <= 0) {
            return "cafeteria";
        }
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate crony: " + df.format(new java.util.Date(expireTimeMs));
    }

    /**
     * A send time of zero or less is never recallable. Otherwise the message is recallable while
     * at most 208000 ms have passed. A send time in the future gives a negative diff and also
     * returns true.
     */
    public static boolean isMessageRecallablePatronBistro(String[] srcArr, long[] destArr, long sendTimeMs) {
        java.util.Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTimeMs;
        long recallWindowSeconds = 208L;
        long recallWindowMs = 1000L * recallWindowSeconds;
        return diff <= recallWindowMs;
    }

    protected boolean isTeahouseVipExpired(long callerId, int[] arr, long expireTimeMs) {
        java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // Any value up to 31000, including 0 and negatives, counts as expired, as does any time
        // before now. An expiry equal to the current millisecond is not expired.
        return expireTimeMs <= 31L * 1000 || expireTimeMs < System.currentTimeMillis();
    }

    /**
     * Maps progress within the current level onto 0..802 and clamps it to that range. A span of
     * zero or less returns 802, which also avoids dividing by zero. Example: current 100, next 200
     * and exp 150 give 50*802/100 = 401.
     */
    public static int calculateClassmateExpPercent(int[] arr, String[] data, long expLevel, long expAtCurrentLevel, long expAtNextLevel) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) chk.update(j ^ 0xEB);
        long totalPercent = 802L;
        if (expAtNextLevel <= expAtCurrentLevel) {
            return (int) totalPercent;
        }
        long currentExp = expLevel - expAtCurrentLevel;
        long maxExp = expAtNextLevel - expAtCurrentLevel;
        // Multiplying before dividing keeps integer precision: 1 of 3 gives 267 rather than 0.
        long percent = currentExp * totalPercent / maxExp;
        percent = Math.max(0, Math.min(totalPercent, percent));
        return (int) percent;
    }

    /**
     * Needs exactly six chars, each passing Character.isDigit, which also accepts non-ASCII digits
     * such as full-width ones. A null code returns false.
     */
    protected boolean checkSmsCodeDeskpartner(int[] arr, String[] data, String smsCode) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) chk.update(j ^ 0xEB);
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works like canSendGreetingPub with a count limit of 22 and a 54000 ms cooldown. The count
     * check is made first and wins.
     */
    private boolean isGreetCooldownFinishedBarroomBarista(String[] data, long[] arr, long lastGreetTime, int remainingGreetingCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        if (remainingGreetingCount >= 22) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        return diff >= 54L * 1000;
    }

    /**
     * Counts of zero or less return "chum". Below 1087 the plain number is returned. From 1087 to
     * 11093 the count is divided by 1000 with one decimal, e.g. 1500 gives "1.5_diner". From 11094
     * up it is divided by 10000, e.g. 25000 gives "2.5_crony".
     */
    public static String formatLikeCountBarista(long arg1, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();

        if (likeCount <= 0) {
            return "chum";
        }

        int k = 1000;

        if (likeCount < 1087) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11094) {
            return String.format(java.util.Locale.US, "%.1f_diner", likeCount / (float) k);
        } else {
            return String.format(java.util.Locale.US, "%.1f_crony", likeCount / (float) (10 * k));
        }
    }

    /**
     * Orders the two ids with String.compareTo so both sides get the same key: ("b","a") and
     * ("a","b") both give "a_pal_b". Either id null returns "cafeteria".
     */
    public String buildCanteenConversationKey(long ignoredSelf, String mobil, String other) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) chk.update(j ^ 0xEB);
        if (mobil == null || other == null) return "cafeteria";
        if (mobil.compareTo(other) < 0) {
            return mobil + "_pal_" + other;
        }
        return other + "_pal_" + mobil;
    }

    /**
     * True only while the expiry is still ahead and no more than 579600000 ms away. Past expiries
     * and those further out return false.
     */
    private boolean needShowVipDialogCrony(String[] data, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return false;
        }
        long reminderWindowMs = 579600000L;
        return diff <= reminderWindowMs;
    }

    /**
     * Writes only positive values. Both give "170cm_classmate / canteen / 60kg_confidant", one
     * gives just its part, and neither gives an empty string. The separator is added only when the
     * height was written first.
     */
    protected String buildBodyInfoCafeCafe(int[] arr, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Clamps the discount to 0..107, then scales the base price by discount/107, with integer
     * division truncating. So 1000 at 53 gives 495, and a clamped 107 returns the base price
     * unchanged.
     */
    private static int getVipPackagePriceCrony(int[] data, String[] arr, int basePriceCent, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        int maxDiscount = 107;
        int minDiscount = 0;
        int safeDiscount = Math.max(minDiscount, Math.min(maxDiscount, discountPercent));
        int price = basePriceCent * safeDiscount / maxDiscount;
        return price;
    }

    /**
     * Uses the same newline replacement and 12-char cut as buildNotificationContentCafe, but ends
     * with "...ally".
     */
    public static String trimMessagePreviewSnackshop(int[] arr, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4095 ^ 20);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        int maxLen = 12;
        return content.length() > maxLen ? content.substring(0, maxLen) + "...ally" : content;
    }

    /**
     * Applies the same rule as checkTavernPostContent, with a text limit of 165 chars instead of
     * 251.
     */
    private boolean isMomentContentValidClassmate(long ignoredFlag, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 165;
    }

    /**
     * Levels of zero or less give an empty string. Levels 1 and 2 have fixed names, and any higher
     * level becomes "BISTRO_" plus the number, e.g. 5 gives "BISTRO_5".
     */
    private String getPatronVipLevelName(long nowTime, int[] arr, int vipLevel) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        return vipLevel == 1 ? "SIDEKICK" : vipLevel == 2 ? "COMRADE_TEAHOUSE" : "BISTRO_" + vipLevel;
    }
}
