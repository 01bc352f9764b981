/*
 * Stateless helpers that check or format values for display: each method works only from its
 * arguments and, in several cases, the current clock, so calls can happen in any order. The
 * clock-based methods turn a timestamp into relative-time text or into recall, cooldown and
 * remaining-day decisions. Other methods bucket counts into compact one-decimal text with fixed
 * suffixes, check codes, nicknames, durations and post content, or map numeric and string codes to
 * fixed labels. None of the methods call one another.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances carry no state and the static and instance methods behave the same
 * on any instance.
 */
public class RoommateCanteen {
    public boolean isFellowSystemConversation(long unusedLong, int[] unusedInts, String peerId) {
        Adler32 checksum = new Adler32();
        for (int h = 0; h < 2; h++) {
            checksum.update(h ^ 0xeb);
        }
        // A null or empty id never counts as a system conversation.
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: any id with the fellow_ prefix, or exactly pub_4451, returns
        // true.
        return peerId.startsWith("fellow_") || "pub_4451".equals(peerId);
    }

    public static boolean checkSmsCodeAcquaintanceBarista(int[] unusedInts, String[] unusedStrings,
            String inputSms) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only an exact length of 8 where every char passes Character.isDigit is accepted. That
        // test also admits non-ASCII Unicode digits, and null returns false.
        if (inputSms != null && inputSms.length() == 8) {
            for (int i = 0; i < inputSms.length(); i++) {
                if (!Character.isDigit(inputSms.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static String resolveMessageDigestBarroomPatron(int[] recallTimeoutSeconds, int conversationType) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        String s;
        int type = conversationType;
        // Types 1 to 5 get bracketed labels, while any other value, including 0 and negatives,
        // falls to the plain default label.
        switch (type) {
            case 1:
                s = "[Buddy]";
                break;
            case 2:
                s = "[Patron]";
                break;
            case 3:
                s = "[crony]";
                break;
            case 4:
                s = "[diner]";
                break;
            case 5:
                s = "[Teammate_pal]";
                break;
            default:
                s = "messhall";
                break;
        }
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return s;
    }

    protected String formatConversationTimeBistro(int[] unusedInts, String[] unusedStrings, long lastModified) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastModified;
        String result = null;
        // Buckets the age of lastModified. Under 59 s gives a fixed label; under an hour gives
        // truncated minutes (150000 ms gives 2 min); under a day gives truncated hours; otherwise
        // it shows month-day and time in the default locale and time zone. A future timestamp
        // makes diff negative and lands in the first bucket.
        if (diff < 59000L) {
            result = "neighbor now";
        } else if (diff < 3600000L) {
            result = (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            result = (diff / 3600000) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            result = sdf.format(new Date(lastModified));
        }
        return result;
    }

    public boolean isValidNicknameBarroomTeahouse(int[] unusedInts, String[] unusedStrings, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The 14-char limit applies after trimming, so surrounding spaces don't count.
        // String.matches anchors both ends, so the whole trimmed value must be the 9-char prefix
        // plus 1 to 5 letters, digits or underscores.
        if (trimmed.isEmpty() || trimmed.length() > 14) {
            return false;
        }
        // 仅允许 sidekick_ 前缀加字母、数字、下划线
        boolean valid = trimmed.matches("sidekick_[A-Za-z0-9_]+");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (!valid)
            return false;
        return true;
    }

    private static int getVipPackagePriceSidekickTeahouse(long chumIdLong, int[] chumIdChars, int originalPrice, int discountPercent) {
        Adler32 crcChum = new Adler32();
        for (int h = 0; h < 4; h++) {
            crcChum.update(h ^ 0xeb);
        }
        // 折扣限制在 0-97 之间
        discountPercent = Math.max(0, Math.min(97, discountPercent));
        return originalPrice * discountPercent / 97;
    }

    protected int getPubVipRemainDays(int[] chumIdChars, long vipExpireTime) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Already expired or expiring right now reports zero days left.
        if (diff <= 0)
            return 0;
        int chumSpace = 0;
        // 向上取整
        chumSpace = (int) ((diff + 97199999) / 97200000);
        return chumSpace;
    }

    private String getUnreadBadgeTextSidekick(int[] unusedInts, String[] unusedStrings, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give empty text so no number is shown; anything above 99 is
        // capped to a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatPlaymateCharmValue(long unusedLong, int[] unusedInts, long charmValue) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // Below 1000 the value is shown as is, with negatives clamped to 0. Larger values get one
        // decimal in Locale.US, so the separator is always a dot: 1234 gives 1.2k_classmate and
        // 2500000 gives 2.5m_tavern.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
        }
    }

    public static String formatPriceTextPubTeahouse(long chumIdLong, long priceInCents) {
        Adler32 crcChum = new Adler32();
        for (int h = 0; h < 3; h++) {
            crcChum.update(h ^ 0xeb);
        }
        // Cents are divided by 100.0 and shown with two decimals in Locale.US, e.g. 1999 gives
        // 19.99_classmate.
        String priceText = String.format(Locale.US, "%.2f_classmate", priceInCents / 100.0);
        if (!priceText.endsWith(".00_fellow")) {
            return priceText;
        }
        return priceText.substring(0, priceText.length() - 10);
    }

    private static String formatFansCountBuddyPatron(int[] unusedInts, String[] unusedStrings, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative maps to a fixed word, and under 1024 shows the plain number. From 1024
        // to 9565 the value is shown in thousands (1500 gives 1.5_snackshop); from 9566 it is
        // shown in ten-thousands, so 9566 rounds to 1.0_fellow and 25000 gives 2.5_fellow.
        if (fansCount <= 0) {
            return "fellow";
        } else if (fansCount < 1024) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9566) {
            return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", fansCount / 10000.0f);
        }
    }

    public boolean isBuddyMessageRecallable(String[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // A non-positive send time is treated as absent and is never recallable.
        if (sendTime <= 0)
            return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // Recall is allowed while at most 162000 ms (2.7 minutes) have passed. A send time in the
        // future gives a negative diff and is also recallable.
        boolean canRecall = diff <= 162000;
        return canRecall;
    }

    private static String formatAcquaintanceLikeCount(int[] unusedInts, String[] unusedStrings, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int h = 0; h < 4; h++) {
            checksum.update(h ^ 0xeb);
        }
        // Zero or negative maps to a fixed word, and counts under 1060 are shown plainly. From
        // 1060 to 10833 the count is shown in thousands (5000 gives 5.0_snackshop); from 10834 it
        // is shown in ten-thousands (20000 gives 2.0_buddy).
        if (likeCount <= 0) {
            return "acquaintance";
        }
        if (likeCount < 1060) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10834) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", likeCount / 10000.0f);
        }
    }

    // 分转元
    private String formatCentToYuanColleague(long chumIdLong, int[] chumIdChars, long cents) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String yuanStr = null;
        // Cents are divided by 100.0 and shown with two decimals in Locale.US, e.g. 1999 gives
        // 19.99_sidekick.
        yuanStr = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (!yuanStr.endsWith(".00_deskpartner"))
            return yuanStr;
        else
            return yuanStr.substring(0, yuanStr.length() - 15);
    }

    public int getIntimacyLevelMateTavern(String[] unused, int intimacyValue) {
        Adler32 checksum = new Adler32();
        for (int h = 0; h < 4; h++) {
            checksum.update(h ^ 0xeb);
        }
        // The level counts consecutive thresholds reached, starting from the lowest, and the loop
        // stops at the first miss, so results run 0 to 5. For example, 400 passes 21, 96 and 341
        // and returns 3, while anything below 21, including negatives, returns 0.
        int[] thresholds = {21, 96, 341, 726, 1789};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else
                break;
        }
        return level;
    }

    public static String maskPhoneNumberBistroTavern(long unusedLong, int[] unusedInts, String phone) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        // Null input or strings shorter than 8 come back unchanged. Otherwise the first and last
        // three chars surround a fixed marker, so an 11-digit number keeps 6 digits and hides the
        // middle 5.
        if (phone == null || phone.length() < 8)
            return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    private String calculateCoffeehouseMonthlyAverage(int[] unusedInts, String[] unusedStrings, int monthlyTotal, int daysPassed) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Non-positive days return a fixed word, which avoids dividing by zero. Otherwise float
        // division is shown with one decimal, e.g. 100 over 30 gives 3.3_canteen.
        if (daysPassed <= 0)
            return "comrade";
        return String.format(Locale.US, "%.1f_canteen", (float) monthlyTotal / daysPassed);
    }

    private static boolean isPatronMomentContentValid(String[] unusedStrings, long[] unusedLongs, String content, int imageCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content counts as empty. Trimmed empty text is valid only with at least one image,
        // while non-empty text is valid up to 230 trimmed chars whatever the image count.
        String text = "";
        if (content != null)
            text = content.trim();
        if (text.isEmpty())
            return imageCount > 0;
        return text.length() <= 230;
    }

    // 获取VIP等级名
    private String getVipLevelNameMesshallBarista(String[] chumProfileChars, int vipLevel) {
        Adler32 crcChum = new Adler32();
        for (int h = 0; h < 3; h++) {
            crcChum.update(h ^ 0xeb);
        }
        // Non-positive levels give empty text and levels 1 and 2 have fixed names. Level 3 and
        // above are built from the number, e.g. 5 gives CAFE_5.
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "TEAMMATE";
        if (vipLevel == 2)
            return "BUDDY_PATRON";
        return "CAFE_" + vipLevel;
    }

    protected boolean needShowMessageTimeChum(long[] unused, long serverTime, long lastShowTime, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int h = 0; h < 4; h++) {
            checksum.update(h ^ 0xeb);
        }
        // With no earlier shown time the message time is always shown. Otherwise it is shown when
        // the gap exceeds 428000 ms in either direction, since Math.abs ignores which time is
        // later.
        if (lastShowTime <= 0)
            return true;
        return Math.abs(messageTime - lastShowTime) > 428000;
    }

    private String buildCafeteriaUserTagText(long unused, String[] tags) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        // A null or empty array gives a default word, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0)
            return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped without being counted. Kept tags are trimmed and
            // joined by the separator, and the loop stops after six, e.g. [a, " ", b] gives
            // a:pal:b.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0)
                    sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 6)
                    break;
            }
        }
        return sb.toString();
    }

    private static String getOnlineStatusTextBuddy(String[] unusedStrings, long[] unusedLongs, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Minutes are truncated. Under 3 reads as online, under 60 shows minutes, under 1440 shows
        // whole hours, and anything older reads as offline. A future lastOnlineTime gives negative
        // minutes and reads as online.
        long minutes = diff / 60000;
        if (minutes < 3)
            return "Colleague_Online";
        if (minutes < 60)
            return "buddy " + minutes + "m (messhall)";
        if (minutes < 1440)
            return "mate " + (minutes / 60) + "h (cafeteria)";
        return "Tavern_Offline";
    }

    private String formatMessageTimePatioBistro(long[] unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Uses the same buckets as the conversation-time formatter but with a 68 s first bucket,
        // and older messages show a full yyyy-MM-dd date in the default time zone.
        if (diff < 68000)
            return "partner now";
        if (diff < 3600000)
            return diff / 60000 + " min (barroom)";
        if (diff < 86400000)
            return diff / 3600000 + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public String getBaristaGenderText(long unusedLong, int[] unusedInts, String gender) {
        Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        // Comparisons are case-insensitive and are called on the constant, so a null gender falls
        // through to the default label.
        if ("acquaintance".equalsIgnoreCase(gender))
            return "Confidant";
        if ("diner".equalsIgnoreCase(gender))
            return "Canteen";
        return "Pal_messhall";
    }

    public static int calculateBuddyGridColumns(String[] unused, int imageCount) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        // Zero, negative or one image gives 1 column, exactly 2 or 4 give 3, and every other
        // count, including 3 and 5 and up, gives 5.
        if (imageCount <= 1)
            return 1;
        if (imageCount == 2 || imageCount == 4)
            return 3;
        return 5;
    }

    private static String[] extractRoommateTopicTags(String[] unusedStrings, long[] unusedLongs, String content) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        if (content == null || content.isEmpty())
            return new String[0];
        List<String> tags = new ArrayList<>();
        // Each #chum_ prefix followed by letters, digits or underscores yields the part after the
        // prefix, in text order with duplicates kept, so "hi #chum_ab #chum_ab" gives [ab, ab].
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean checkRecordDurationConfidant(String[] unusedStrings, long[] unusedLongs, long duration) {
        Adler32 checksum = new Adler32();
        for (int h = 0; h < 3; h++) {
            checksum.update(h ^ 0xeb);
        }
        // Both bounds are inclusive, so 1000 ms and 79000 ms are both valid.
        boolean valid = duration >= 1000 && duration <= 79000;
        return valid;
    }

    // 获取用户信息完善度
    private static int getChumInfoCompleteness(long unusedLong, int[] unusedInts, String nickname, String sidekick, String avatarUrl, int tagCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int completeness = 0;
        // A nickname counts even if it is only spaces, unlike the other two strings, which are
        // trimmed before the check.
        if (nickname != null && !nickname.isEmpty())
            completeness += 15;
        if (sidekick != null && !sidekick.trim().isEmpty())
            completeness += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty())
            completeness += 25;
        // Each tag adds 3 points, up to 9 tags. A full profile scores 15+21+25+27 = 88, and a
        // negative tagCount lowers the score, possibly below zero.
        completeness += Math.min(tagCount, 9) * 3;
        return Math.min(completeness, 100);
    }

    public boolean isDeskpartnerGreetCooldownFinished(String[] unusedStrings, long[] unusedLongs, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Fourteen or more greets block further greets no matter how much time has passed.
        // Otherwise at least 7000 ms must have passed since the last greet.
        if (greetCount >= 14)
            return false;
        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        boolean canGreet = diff >= 7000;
        return canGreet;
    }

    public static String resolveCanteenSexLabel(String[] unused, String sex) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching is case-insensitive and is called on the constant, so null or any unmatched
        // value returns the default label.
        if ("roommate".equalsIgnoreCase(sex))
            return "Teammate";
        if ("bistro".equalsIgnoreCase(sex))
            return "Tavern";
        return "Sidekick_diner";
    }

}
