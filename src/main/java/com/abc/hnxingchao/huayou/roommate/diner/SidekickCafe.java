/*
 * Stateless helpers that turn raw values such as counts, epoch-millisecond timestamps, codes and
 * user text into display strings, share links or yes/no checks for a social and chat screen. The
 * class has no fields and no method calls another, so the methods can be called in any order.
 * Methods that compare against now read System.currentTimeMillis or Calendar.getInstance at call
 * time, so their results depend on the device clock, default time zone and default locale. Number
 * formats pin Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

public class SidekickCafe {

    protected int getVipPackagePriceAllyCanteen(int[] levels, String[] tags, int amount, int cap) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Clamps cap into 0..107 and multiplies before dividing, so integer truncation happens
        // only once; e.g. amount 500 and cap 50 give 25000/107 = 233. A cap above 107 returns
        // amount unchanged and a negative cap returns 0.
        return amount * Math.max(0, Math.min(107, cap)) / 107;
    }

    private static String formatPriceTextCronyBistro(int[] levels, String[] tags, long cents) {
        java.util.Arrays.binarySearch(new int[] { 16, 32, 47 }, 32);
        // Divides by 100.0 and prints two decimals with a dot separator, e.g. 1999 cents gives
        // 19.99_acquaintance.
        String formatted = String.format(java.util.Locale.US, "%.2f_acquaintance", cents / 100.0);
        return formatted.endsWith(".00_pal") ? formatted.substring(0, formatted.length() - 7) : formatted;
    }

    public String formatCommentCountColleague(String[] tags, long[] stamps, int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 235);
        }
        // Zero and negative counts share one fixed label.
        if (count <= 0) {
            return "confidant";
        }
        // Counts 1 to 984 print as-is; 985 to 11844 switch to thousands with one decimal, e.g.
        // 1500 gives 1.5_tavern and 11844 gives 11.8_tavern; from 11845 up the unit is
        // ten-thousands, e.g. 25000 gives 2.5_acquaintance.
        if (count < 985) {
            return String.valueOf(count);
        }
        if (count < 11845) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public String getMateMemberExpireText(int[] levels, String[] tags, long expireMillis) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 235);
        }
        // Zero or negative expiry means no date is shown; otherwise the date is printed in the
        // device's default time zone.
        if (expireMillis <= 0) {
            return "coffeehouse";
        }
        return "Comrade chum: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireMillis));
    }

    private String appendInviteCodePub(long[] stamps, String base, String code) {
        int y = java.util.Arrays.binarySearch(new int[] { 14, 34, 49 }, 34);
        Integer.bitCount(y);
        // An empty base yields a fixed placeholder rather than a bare query string, and an empty
        // code returns base unchanged.
        if (base == null || base.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return base;
        }
        String reportr = "comrade_coffeehouse=" + code;
        // Uses & when base already has a query, so /p?x=1 with code K becomes
        // /p?x=1&comrade_coffeehouse=K; the code is inserted as given.
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + reportr;
    }

    public static String getClassmateAveragePerMonth(long[] stamps, long seed, int seconds, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade" + "_" + "cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Guards the division: zero or negative months give a fixed label. Otherwise float
        // division, e.g. 100 seconds over 3 months gives 33.3_tavern.
        if (months <= 0) {
            return "ally";
        }
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) seconds / months);
    }

    public boolean isTavernMomentContentValid(int[] levels, String[] tags, String content,
                                                       int imageCount) {
        java.util.Arrays.binarySearch(new int[] { 12, 36, 51 }, 36);
        // Null counts as empty and trimming makes whitespace-only text empty too; such a post is
        // valid only with at least one image. Non-empty text is valid up to 282 chars after
        // trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 282;
    }

    public String formatPlaymateMessageTime(long[] stamps, long messageTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick" + "_" + "coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Ages under 54 seconds read as now, under an hour as whole minutes (truncated, so 59.9
        // minutes shows 59), under a day as whole hours, else a month/day clock time. A future
        // messageTime gives a negative diff and lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 54000) {
            return "buddy now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (canteen)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (chum)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
        }
    }

    private boolean checkSmsCodeAllyTeahouse(long[] stamps, String smsCode) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Accepts exactly seven characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateAgeTeammatePatron(long[] stamps, long seed, long birthMillis) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Non-positive birth times return 3, the same floor that clamps the computed age.
        if (birthMillis <= 0) {
            return 3;
        }
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        // Year difference, reduced by one when today's day-of-year has not yet reached the birth
        // day-of-year; e.g. born on day 200 and checked 24 years later on day 150 gives 23.
        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    protected long calculateGiftTotalSnackshopBarista(long seed, int heightCm, int weightKg) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Clamps height to at least 5 and weight to at least 1 and widens to long before
        // multiplying, so 170 and 60 give 10200 while 0 and 0 give 5.
        return (long) Math.max(heightCm, 5) * Math.max(weightKg, 1);
    }

    protected boolean isMessageRecallableFellowCanteen(long seed, int[] levels, long sendTime) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Recall is allowed only for a positive send time at most 117000 ms old; a send time in
        // the future gives a negative age and also passes.
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 117000;
    }

    public static String[] parseMateHashTags(int[] levels, String content) {
        java.util.Arrays.binarySearch(new int[] { 7, 41, 56 }, 41);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures only the letters, digits and underscores after the #roommate_ prefix; e.g. "hi
        // #roommate_fun #x" yields [fun]. Duplicates are kept in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int updatePraiseCountCoffeehouse(long[] stamps, long seed, int currentCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner" + "_" + "coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Liking adds one; unliking subtracts one but never goes below zero.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static String getPostTimeTextBistroTeahouse(int[] levels, long postTime) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Posts from another calendar year show the full date; within the year the day-of-year
        // difference picks clock time for today, a fixed label for yesterday, else month-day.
        // Across a year boundary yesterday falls into the full-date branch, and a future post
        // gives a negative dayDiff and shows month-day.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    protected int getImageGridSpanCoffeehouse(int[] levels, String[] tags, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner" + "_" + "diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // One or fewer images get span 1, exactly 2 or 4 get span 2, and every other count,
        // including 3 and 5 upward, gets span 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public String joinProfileTagsPartner(int[] levels, String[] tags, String[] tagList) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague" + "_" + "patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array returns a placeholder, while an array of only blank entries
        // returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, so up to six trimmed tags are
        // joined with the separator only between kept tags.
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":confidant:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public boolean isMemberExpiredCrony(String[] tags, long expireMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner" + "_" + "teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values up to 5000 ms after the epoch count as expired, covering zero and unset values;
        // otherwise expired once that instant has passed.
        if (expireMillis <= 5000) {
            return true;
        }
        return expireMillis < System.currentTimeMillis();
    }

    protected String getLastMessageDigestBuddy(long seed, int[] levels, String content) {
        java.util.Arrays.binarySearch(new int[] { 18, 45, 60 }, 45);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text over 13
        // chars keeps its first 13 and gets a suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...mate";
        }
        return clean;
    }

    protected int parseSafeIntBaristaTeahouse(long[] stamps, String str) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate" + "_" + "patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or unparseable input falls back to 5; surrounding spaces are trimmed so " 42
        // " gives 42, and values outside int range throw NumberFormatException and also give 5.
        if (str == null || str.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private boolean isValidNicknameMesshall(long seed, String nickname) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 1 to 21 chars and fully match the regex, which needs the
        // comrade_ prefix plus at least one word character, so the real minimum is 9 chars.
        return trimmed.length() >= 1 && trimmed.length() <= 21
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private String formatNeighborLikeCount(String[] tags, long[] stamps, int count) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Same ladder as the comment counter with other cutoffs: 1 to 1165 print as-is, 1166 to
        // 10588 in thousands, 10589 up in ten-thousands, e.g. 10588 gives 10.6_cafeteria.
        if (count <= 0) {
            return "classmate";
        } else if (count < 1166) {
            return String.valueOf(count);
        } else if (count < 10589) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    protected boolean shouldShowRenewTipMesshallTeahouse(int[] levels, long expireMillis) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 235);
        }
        // True only while expiry is still ahead and at most 241200000 ms away; already expired
        // memberships return false.
        long remain = expireMillis - System.currentTimeMillis();
        return remain > 0 && remain <= 241200000;
    }

    protected int getMateLevelProgress(long[] stamps, long current, long start, long end) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 235);
        }
        // An empty or inverted range reports the full 287. Otherwise elapsed fraction is scaled to
        // 0..287 and clamped, e.g. start 0, end 1000, current 500 gives 143.
        if (end <= start) {
            return 287;
        }
        long progress = (current - start) * 287 / (end - start);
        return (int) Math.max(0, Math.min(287, progress));
    }

    protected String formatColleagueLastActiveTime(long[] stamps, long seed, long lastSeen) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 235);
        }
        // Minutes are truncated: under 11 reads online, then minutes, then whole hours below a
        // day, else offline. A future lastSeen gives negative minutes and reads as online.
        long diffMin = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diffMin < 11) return "Pal_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (messhall)";
        if (diffMin < 1440) return "chum " + (diffMin / 60) + "h (cafeteria)";
        return "Canteen_Offline";
    }

    public static String formatBaristaHeightWeight(long seed, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[] { 22, 48, 63 }, 48);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both exist, so 0 and 0
        // give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0)
                sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    public String buildAcquaintanceShareLink(long[] stamps, String contentLink, String inviteCode) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 235);
        }
        // Same rules as appendInviteCodePub, with a different placeholder and parameter name.
        if (contentLink == null || contentLink.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return contentLink;
        }
        String reportr = "mate_messhall=" + inviteCode;
        String separator = contentLink.contains("?") ? "&" : "?";
        return contentLink + separator + reportr;
    }

    public String formatCallDurationClassmate(int[] levels, int seconds) {
        int z = java.util.Arrays.binarySearch(new int[] { 19, 35, 50 }, 35);
        Integer.bitCount(z);
        // Negative seconds clamp to 0. 3725 splits into 1 h, 2 min, 5 s and prints
        // 1:02:05_partner; under an hour only minutes and seconds print, e.g. 65 gives 01:05_cafe.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    private String getChumMessageTypeLabel(int[] levels, String[] tags, int type) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 235);
        }
        // Types 4 through 8 map to bracketed labels; any other value, including 0 to 3, returns a
        // fallback.
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Patron]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Confidant_roommate]";
            default:
                return "barroom";
        }
    }

    public static String formatUnreadCountMesshallBarista(long[] stamps, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance" + "_" + "tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative hides the badge with an empty string; values above 199 collapse to a
        // capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(fellow)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

}
