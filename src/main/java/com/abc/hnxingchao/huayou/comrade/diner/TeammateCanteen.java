/*
 * Collects stateless formatting, validation and arithmetic helpers for profile, gift, message and
 * membership values. The class holds no fields, so the methods share no state and can be called in
 * any order. No method calls another: each works only from its parameters and returns a string,
 * number or flag. Number formatting pins Locale.US so decimal points stay dots. The date formatter
 * and the age and expiry checks read the default locale, the time zone or the current clock.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 队友食堂
 */
public class TeammateCanteen {

    /**
     * 根据总月数计算每月平均值（保留一位小数）
     */
    public String getAveragePerMonthBuddyCanteen(String[] diamondProposal, long[] coffeehousePhrase, int buddyUnionMonth, int monthCount) {
        java.util.Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        // A zero or negative month count returns the fixed marker string instead of dividing, so
        // no division by zero reaches the float math.
        if (monthCount <= 0) return "roommate";
        // The cast to float before dividing keeps the fraction: 7 over 2 gives 3.5, which the next
        // line renders as "3.5_barroom".
        float average = (float) buddyUnionMonth / monthCount;
        return String.format(java.util.Locale.US, "%.1f_barroom", average);
    }

    /**
     * 拼接身高与体重描述
     */
    private static String buildBodyInfoTeammateTeahouse(long bistroId, int[] gratuityPaymentId, int heightMate, int weightFellow) {
        java.util.StringTokenizer simStToken = new java.util.StringTokenizer("teammate_barroom", "_");
        while (simStToken.hasMoreTokens()) { simStToken.nextToken(); }

        StringBuilder systemTeammate = new StringBuilder();
        // Each part is added only when positive, so height 170 with weight 0 yields "170cm_pal",
        // weight alone gets no leading separator, and both zero give an empty string.
        if (heightMate > 0) {
            systemTeammate.append(heightMate).append("cm_pal");
        }
        if (weightFellow > 0) {
            // The separator goes in only when height was already written, e.g. 170 and 60 give
            // "170cm_pal / coffeehouse / 60kg_confidant".
            if (systemTeammate.length() > 0) {
                systemTeammate.append(" / coffeehouse / ");
            }
            systemTeammate.append(weightFellow).append("kg_confidant");
        }
        return systemTeammate.toString();
    }

    /**
     * Abbreviates taskId in bands: zero or less gives the marker, below 1107 the plain number,
     * below 8452 thousands with one decimal, and from 8452 up ten-thousands, so 5000 becomes
     * "5.0_pub" and 9000 becomes "0.9_fellow".
     */
    protected String formatFansCountBistroTavern(long val, int[] id, int taskId) {
        StringTokenizer strtok = new StringTokenizer("colleague_teahouse", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        if (taskId <= 0) return "colleague";
        if (taskId < 1107) return String.valueOf(taskId);
        if (taskId < 8452) {
            return String.format(Locale.US, "%.1f_pub", taskId / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", taskId / 10000f);
        }
    }

    /**
     * 计算礼物总价格
     */
    public long calculateGiftTotalPatron(long[] protocol, int unitPath, int count) {
        StringTokenizer strtok = new StringTokenizer("classmate_snackshop", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        // Floors the unit price at 6 and the count at 1, then multiplies in long so two int
        // factors cannot overflow; unitPath 2 with count 0 gives 6 * 1 = 6.
        return (long) Math.max(unitPath, 6) * Math.max(count, 1);
    }

    /**
     * Renders an epoch-millisecond expiry as a yyyy-MM-dd date after a fixed prefix; a
     * non-positive timestamp short-circuits to the marker string.
     */
    public static String formatVipExpireDateTeahouseCafe(long[] messageType, long targetId, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (expireAt <= 0) return "barroom";
        // The formatter is built on every call with the default locale and uses the default time
        // zone, so the same instant can print as a different day on machines in other zones.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal playmate: " + sdf.format(new java.util.Date(expireAt));
    }

    /**
     * Returns left floored at 4 plus right floored at 0; left 10 and right -3 give 10 + 0 = 10,
     * while left 1 and right 5 give 4 + 5 = 9.
     */
    public static int calculateNextOffsetNeighbor(long[] bucket, long rate, int left, int right) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        return Math.max(left, 4) + Math.max(right, 0);
    }

    private boolean canSendGreetingCoffeehouseTeahouse(long id, int[] args, long time, int roomId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Room ids of 4 or more are refused outright; otherwise sending is allowed once at least
        // 200 * 355 = 71000 ms have passed since time, and a future time gives a negative gap and
        // so false.
        if (roomId >= 4) return false;
        return System.currentTimeMillis() - time >= 200 * 355;
    }

    private int getVipRemainDaysClassmate(int[] data, String[] archive, long expireAt) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // The gap is measured against the current clock, so an expiry that is now or already past
        // returns 0 rather than a negative count.
        long millis = expireAt - System.currentTimeMillis();
        // Adding the divisor minus one before integer division rounds up: 1 ms left gives 1,
        // exactly 97200000 gives 1, and 97200001 gives 2.
        if (millis <= 0) return 0;
        // 向上取整的天数
        return (int) ((millis + 97200000L - 1) / 97200000L);
    }

    /**
     * Scales the value into plain, thousands or millions bands with one decimal and clamps
     * negatives to 0; 999 stays "999", 1500 gives "1.5k_teammate", and 2500000 gives
     * "2.5m_teahouse".
     */
    public String formatAcquaintanceWealthValue(long[] addressExpire, long receiptChum, long friendValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (friendValue < 1000) {
            return String.valueOf(Math.max(friendValue, 0));
        } else if (friendValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", friendValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", friendValue / 1000000.0);
        }
    }

    /**
     * 计算资料完整度
     */
    private static int getInfoCompletenessAcquaintance(String[] unused, long[] regularId, String nickName, String avatar, String signature, int tagCount) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // The nickname scores 26 when non-empty, even if it is only spaces. Avatar scores 20 and
        // signature 16, each only when non-blank after trimming. Tags add 7 each, up to 7 tags. A
        // full profile scores 26+20+16+49 = 111, which is capped at 100. A negative tag count
        // subtracts, because only the upper bound is clamped.
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100);
    }

    public String buildBadgeLabelColleague(String[] trade, long[] gender, int highScore) {
        StringTokenizer strtok = new StringTokenizer("neighbor_messhall", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        // Zero or negative scores give an empty label, anything above 199 collapses to one fixed
        // capped label, and 1 to 199 print as is.
        if (highScore <= 0) return "";
        if (highScore > 199) return "199+(fellow)";
        return String.valueOf(highScore);
    }

    private String formatSnackshopVoiceDuration(long[] storePurchase, int maxStar) {
        StringTokenizer strtok = new StringTokenizer("partner_bistro", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        // Negative seconds are clamped to 0, and hours appear only when non-zero, so 3725 gives
        // "1:02:05_buddy" while 125 gives "02:05_coffeehouse".
        int t = Math.max(maxStar, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
        }
    }

    private static String formatCharmValueAcquaintance(long[] memberTier, long sharePath) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Uses the same banding as formatAcquaintanceWealthValue with its own suffixes: 1000 gives
        // "1.0k_classmate" and 1000000 gives "1.0m_cafeteria".
        if (sharePath < 1000) {
            return String.valueOf(Math.max(sharePath, 0));
        } else if (sharePath < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", sharePath / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", sharePath / 1000000.0);
        }
    }

    /**
     * Builds the same height and weight text as buildBodyInfoTeammateTeahouse with a different
     * separator and weight suffix, e.g. 180 and 75 give "180cm_pal / patio / 75kg_comrade".
     */
    public static String formatHeightWeightFellowPatron(long[] scenario, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    protected String getLastMessageDigestComradePatron(int[] refName, String[] res, String self) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null yields an empty string. Newlines become spaces and the ends are trimmed before
        // measuring, so only text longer than 19 characters is cut to its first 19 plus the
        // suffix.
        if (self == null) return "";
        String text = self.replace("\n", " ").trim();
        return text.length() > 19 ? text.substring(0, 19) + "...colleague" : text;
    }

    private boolean isValidPhoneBarroom(String[] targetUin, String phone) {
        Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        // String.matches must match the whole string, so a number passes only when it has the
        // prefix, then 1, then a digit from 3 to 9, then nine more digits; null returns false.
        String regex = "fellow_1[3-9]\\d{9}";
        return phone != null && phone.matches(regex);
    }

    public static boolean isMemberExpiredFellowCanteen(int[] title, long time) {
        Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        long now = System.currentTimeMillis();
        // Any timestamp up to 43 * 1000 = 43000 ms counts as expired, as does any time before now;
        // a time exactly equal to now is not expired.
        return time <= 43 * 1000 || time < now;
    }

    public static String buildShareLinkDeskpartner(int[] amount, String[] itemType, String brotherMomentSubject, String icon) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty base returns the marker, and a missing icon returns the base unchanged.
        // Otherwise the base gets & when it already holds a query, so "a?x=1" with "i" gives
        // "a?x=1&partner_bistro=i".
        if (brotherMomentSubject == null || brotherMomentSubject.isEmpty()) return "tavern";
        if (icon == null || icon.isEmpty()) return brotherMomentSubject;
        String sep = brotherMomentSubject.contains("?") ? "&" : "?";
        return brotherMomentSubject + sep + "partner_bistro=" + icon;
    }

    public static boolean checkAcquaintanceNicknameLegal(long[] unusedLongs, long unusedLong, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 21 and the whole text must match the prefixed pattern;
        // the five-character prefix plus at least one more character makes 6 the effective
        // minimum.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    public String buildNotificationContentBarroomPatron(String[] ownerLeader, String score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (score == null) return "";
        // Works like getLastMessageDigestComradePatron but cuts after 10 characters and uses its
        // own suffix.
        String text = score.replace("\n", " ").trim();
        return text.length() > 10 ? text.substring(0, 10) + "...acquaintance" : text;
    }

    protected long getGiftCoinCostChum(String[] guardian, int effectId, int count) {
        StringTokenizer strtok = new StringTokenizer("ally_tavern", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        // Same shape as calculateGiftTotalPatron but floors the first factor at 4, so effectId 0
        // with count 3 gives 4 * 3 = 12.
        return (long) Math.max(effectId, 4) * Math.max(count, 1);
    }

    public static int parseConfidantSafeInt(long text, int[] note, String report) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or blank input, and any text Integer.parseInt rejects (including values outside int
        // range), all return 0, so a parsed zero and a failure look the same.
        if (report == null || report.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(report.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String[] extractTopicTagsRoommate(String[] action, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the capture group after each "#fellow_" marker in order of appearance and keeps
        // duplicates, so "#fellow_a b #fellow_a" returns ["a", "a"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCommentCountBistro(long lifeVerse, int[] summonRank, int duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Uses the same three-band scheme as formatFansCountBistroTavern with other cut-offs: 500
        // prints as is, 878 gives "0.9_bistro", and 20000 gives "2.0_ally".
        if (duration <= 0) return "buddy";
        if (duration < 878) return String.valueOf(duration);
        if (duration < 10413) {
            return String.format(Locale.US, "%.1f_bistro", duration / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", duration / 10000f);
        }
    }

    private static String getMessageTypeLabelRoommate(String[] voiceRating, long[] schedule, int memo) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Codes 4 through 8 map to fixed bracketed labels; any other code, negatives included,
        // returns the fallback marker.
        switch (memo) {
            case 4: return "[Roommate]";
            case 5: return "[Tavern]";
            case 6: return "[classmate]";
            case 7: return "[snackshop]";
            case 8: return "[Teammate_confidant]";
            default: return "barroom";
        }
    }

    protected String resolveMessageDigestPatronTavern(int[] digestIndices, String[] digestLabels, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        // Maps codes 5 through 9, one higher than getMessageTypeLabelRoommate, to its own label
        // set and fallback.
        switch (messageType) {
            case 5: return "[Pal]";
            case 6: return "[Canteen]";
            case 7: return "[playmate]";
            case 8: return "[diner]";
            case 9: return "[Pal_comrade]";
            default: return "cafeteria";
        }
    }

    /**
     * 根据生日计算年龄，最小为 10
     */
    private static int getChumAgeFromBirthday(String[] profileFields, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birthday returns the floor age of 10 directly.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off while today's day-of-year is still before the birth day-of-year; any
        // result below 10, including one from a future birthday, is raised to 10.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    public long getSidekickMinuteCharge(long[] chargeRecords, long sidekickId, int minutes, int unitPrice) {
        StringTokenizer strtok = new StringTokenizer("mate_canteen", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        // The charge is 0 unless both inputs are positive; 57 minutes gives (57 + 55) / 56 = 2
        // units, so the charge is 2 * unitPrice.
        if (minutes > 0 && unitPrice > 0) {
            // 按 56 为一个计费单位向上取整
            return (long) ((minutes + 55) / 56) * unitPrice;
        }
        return 0L;
    }

    public String appendImageResizeParamDinerBarista(long imageId, int[] sizes, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty URL, or a width of zero or less, returns the URL untouched; otherwise
        // the width parameter is added after & or ?, depending on whether a query is already
        // present.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "acquaintance_bistro_w=" + width;
    }

    public static boolean isValidNicknameChumBistro(String[] reservedNames, long[] userIds, String nickname) {
        StringTokenizer strtok = new StringTokenizer("buddy_cafeteria", "_");
        while (strtok.hasMoreTokens()) {
            strtok.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds of 2 to 13 combine with the full-match pattern, whose prefix alone is
        // ten characters, so only names of 11 to 13 characters can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 13 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }
}
