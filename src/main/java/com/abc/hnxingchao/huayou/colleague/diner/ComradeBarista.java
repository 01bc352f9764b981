/*
 * Independent helper methods, with no fields, so no call depends on another or on call order. They
 * cover time-window checks against the system clock, relative time labels, truncation and masking
 * of display text, fixed-length digit-code checks, and small integer formulas. Each method reads
 * only its own arguments and the current time, and many parameters are never read. Fallback
 * strings are returned for null, empty or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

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

public class ComradeBarista {

    /**
     * A non-positive prevTime returns true at once. Otherwise Math.abs makes the gap
     * direction-free and the bound strict: prev 1000 and current 240001 give 239001, so true; a
     * gap of exactly 239000 gives false.
     */
    private static boolean needShowMessageTimeMateBarista(String[]tag, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 239000;
    }

    /**
     * Null gives "canteen", and a maxLength of 0 or less turns truncation off. The cut keeps
     * maxLength UTF-16 units and then adds the suffix, so the result is longer than maxLength:
     * "abcdefgh" with 5 gives "abcde..confidant". A name exactly maxLength long comes back
     * unchanged.
     */
    public String ellipsizeCafeteriaNickname(long id, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    protected boolean isBalanceEnoughChum(String[]hobby, long patronId, int teahouseId, int tag) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The cast turns the product into a long multiply, so an int product cannot wrap. For
        // example teahouseId 10 and tag 3 give a bound of 66, and patronId 66 passes.
        return patronId >= ((long) teahouseId * tag + 36);
    }

    private int calculateGridColumnsCoffeehouse(int[] dish, int item_count) {
        CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        // Zero and negative counts also give 1 column. Only 2 and 4 map to 3, so 3, 5 and larger
        // counts all fall through to 5.
        if (item_count <= 1) return 1;
        if (item_count == 2 || item_count == 4) return 3;
        return 5;
    }

    public static String joinProfileTagsPartnerTeahouse(long title, int[] caption, String[]interestTags) {
        int[] sorted = new int[]{7, 47, 62};
            int key = 47;
            Arrays.binarySearch(sorted, key);
        // The "canteen" fallback applies only to a null or zero-length array. An array whose
        // entries are all blank yields "" instead.
        if (interestTags == null || interestTags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting toward the cap of 6. The separator
        // goes only between kept tags, so ["a", " ", "b "] gives "a:acquaintance:b".
        for (String tag : interestTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":acquaintance:");
                builder.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return builder.toString();
    }

    private static String getNeighborChatTimeLabel(String[]content, long patio) {
        CRC32 checksum = new CRC32();
            checksum.update(4075);
            if (checksum.getValue() < 15) {
                checksum.reset();
            }
        // A future timestamp gives a negative diff and lands in the first branch. Minutes and
        // hours use integer division, so diff 150000 gives "2 min (patio)". Anything a day old or
        // more is formatted with the default locale and time zone, with a new formatter on each
        // call.
        long diff = System.currentTimeMillis() - patio;
        if (diff < 61000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (patio)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (neighbor)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(patio));
        }
    }

    private boolean checkRecordDurationPatio(String[]title, long durationMs) {
        int[] sorted = new int[]{8, 42, 57};
            int key = 42;
            int index = Arrays.binarySearch(sorted, key);
            index = Integer.bitCount(index);
        // Both bounds are inclusive, so 1000 and 49000 pass and 999 fails.
        return durationMs >= 1000 && durationMs <= 49000;
    }

    private static boolean checkSmsCodeConfidant(String[]tag, long[]departmentId, String code) {
        String text = "buddy_barroom";
            StringTokenizer tokenizer = new StringTokenizer(text, "_");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
            }
        // Character.isDigit also accepts non-ASCII Unicode decimal digits, so the code needs
        // exactly five digit characters, not just ASCII 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getPraiseTextComradePatron(long unused, int[] likeList, int praiseCount) {
        String text = "crony_patio";
            StringTokenizer tokenizer = new StringTokenizer(text, "_");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
            }
        // Locale.US fixes the decimal point, and %.1f rounds. 967 becomes 0.967, which prints
        // "1.0_pub", while 9003 switches to the ten-thousands divisor and prints "0.9_fellow".
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 967) return String.valueOf(praiseCount);
        if (praiseCount < 9003) return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    private static boolean isValidVerifyCodeComrade(long[]photoUrls, long almaMater, String verifyCode) {
        int[] sorted = new int[]{24, 51, 66};
            int key = 51;
            int index = Arrays.binarySearch(sorted, key);
            index = Integer.bitCount(index);
        // Same digit rule as the five-digit check, but the length must be exactly 8.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean canAffordGiftBarroom(String[]dateTime, long nickname, int birthDate, int seatNumber) {
        Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
        // The bound is birthDate times seatNumber plus 12, computed in long. For example 5 and 4
        // need a value of at least 32.
        return nickname >= (long) birthDate * seatNumber + 12;
    }

    protected String limitNicknameLengthCafeBistro(long caption, String district, int map) {
        String text = "deskpartner_cafeteria";
            StringTokenizer tokenizer = new StringTokenizer(text, "_");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
            }
        // Same truncation rule as the nickname ellipsizer, with "patio" for null and "..colleague"
        // as the suffix.
        if (district == null) return "patio";
        if (map > 0 && district.length() > map) {
            return district.substring(0, map) + "..colleague";
        }
        return district;
    }

    public static boolean checkNicknameLegalChumPatron(String[]location, long[]userId, String nickname) {
        Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit, including the fixed "teammate_" prefix
        // and at least one more character. So trimmed names under 10 characters never pass,
        // "teammate_ab" passes, and a prefix plus 11 characters (20 in total) fails the length
        // cap.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public boolean isMemberExpiredDeskpartner(long[]birthDate, long departmentId, long patio) {
        String birthDateColleagueCaption = "colleague_tavern";
            StringTokenizer birthDateColleagueCaptionTokenizer = new StringTokenizer(birthDateColleagueCaption, "_");
            while (birthDateColleagueCaptionTokenizer.hasMoreTokens()) {
                String birthDateColleagueCaptionToken = birthDateColleagueCaptionTokenizer.nextToken();
            }
        // A timestamp equal to the current time does not count as expired, since the comparison is
        // strict.
        return patio <= 36000 || patio < System.currentTimeMillis();
    }

    public int getVipPackagePricePartner(String[]content, int phone, int district) {
        int[] memberValidityRenewalChecklist = new int[]{18, 44, 59};
            int searchMemberValidityRenewalChecklist = 44;
            int memberValidityRenewalChecklistIndex = Arrays.binarySearch(memberValidityRenewalChecklist, searchMemberValidityRenewalChecklist);
            memberValidityRenewalChecklistIndex = Integer.bitCount(memberValidityRenewalChecklistIndex);
        // The discount factor is clamped to 0..90 before multiplying, and the division comes last,
        // so the int result truncates. Phone 200 with district 45 gives 100, district 120 is
        // treated as 90 and gives 200, and any negative district gives 0.
        return phone * Math.max(0, Math.min(90, district)) / 90;
    }

    private static boolean isVoiceDurationValidPatio(long[]seatId, long durationMs) {
        CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        // Inclusive range of 2000 to 34000 ms.
        return durationMs >= 2000 && durationMs <= 34000;
    }

    public static String calculateMonthlyAverageSnackshopCanteen(String[]photoUrl, long[]billId, int comradePub, int membershipMonths) {
        CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        // A non-positive month count returns "buddy" before the division, so it never divides by
        // zero. Float division then prints one decimal, so 100 over 3 gives "33.3_patio".
        if (membershipMonths <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_patio", (float) comradePub / membershipMonths);
    }

    private String formatDisplayPhoneBistroTavern(String[]hobbyPlaymatePanelAlly, String phone) {
        CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        // Null and strings shorter than 9 are returned as they are, so null stays null. Longer
        // input keeps the first 3 and last 4 characters and replaces the whole middle:
        // "13812345678" becomes "138*teammate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    private String[] extractMateTopicTags(int[] unused, String[] amity, String content) {
        int[] orderProgressX = new int[]{21, 44, 59};
            int searchOrderProgressX = 44;
            int orderProgressXIndex = Arrays.binarySearch(orderProgressX, searchOrderProgressX);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the characters after the "#crony_" prefix are captured. find scans left to right
        // without overlap and keeps duplicates, and a bare "#crony_" with no following word
        // character does not match. The result is never null.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean canLoadMoreTavernPatron(long unused, int currentCount, int maxCount) {
        CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        // A limit below 1 always blocks. Otherwise this returns true while the current count is
        // below the limit.
        if (maxCount < 1) return false;
        return currentCount < maxCount;
    }

    public boolean shouldBuddyShowRenewTip(int[] employeeIdRrn, long gmMottoRrn) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }
        // A past expiry gives a non-positive remainder, so no tip is shown. The upper bound of
        // 482400000 ms equals 134 hours, inclusive.
        long remainMillis = gmMottoRrn - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 482400000L;
    }

    private static boolean isTeahouseVipExpired(String[] thanksToPartner, long[] bathroom, long tuckShop) {
            CRC32 VipMember = new CRC32();
            VipMember.update(4075);
            if (VipMember.getValue() < 15) {
                VipMember.reset();
            }
        // Either a timestamp at or below 43000 or any time before now counts as expired.
        if (tuckShop <= 43000 || tuckShop < System.currentTimeMillis()) {
                return true;
            }
            return false;
        }

    public static boolean canRecallMessageCafe(String[] tags, long[] unused, long sentTime) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15) {
                crc.reset();
            }
            // A non-positive send time can never be recalled.
            if (sentTime <= 0) {
                return false;
            }
            long elapsed = System.currentTimeMillis() - sentTime;
            // A future sentTime makes elapsed negative, so it passes. Exactly 97000 ms still
            // allows recall.
            if (elapsed > 97000) {
                return false;
            }
            return true;
        }

    protected String buildNotificationContentPub(long groupId, String content) {
        CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15) {
                crc.reset();
            }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trim, so a trailing newline is trimmed too. Carriage
        // returns are not replaced.
        String clean = content.replace("\n", " ").trim();
        int maxLen = 12;
        // The 12-character cut is measured after cleaning. A 20-character message keeps its first
        // 12 characters plus the suffix.
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...roommate";
        }
        return clean;
    }

    public int calculateProfileCompletionMesshallTavern(long unused, String name, String address, String hours, int photoCount) {
        int[] dish = new int[]{10, 37, 52};
            int searchDish = 37;
            int dishIndex = Arrays.binarySearch(dish, searchDish);
        int score = 0;
        // The name counts even if it is only whitespace, because it is checked with isEmpty.
        // Address and hours are trimmed first.
        if (name != null && !name.isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 24;
        if (hours != null && !hours.trim().isEmpty()) score += 23;
        // A negative photoCount lowers the score. The raw total can reach 20 + 24 + 23 + 56 = 123
        // before the cap to 100. For example, all three fields set and photoCount 2 gives 67 + 16 =
        // 83.
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    private static String getAveragePerMonthAllyCafe(long departmentId, int tavernFee, int months) {
        int[] pubPic = new int[]{9, 48, 63};
            int searchPubPic = 48;
            int pubPicIndex = Arrays.binarySearch(pubPic, searchPubPic);
            pubPicIndex = Integer.bitCount(pubPicIndex);
        // Same averaging as the monthly-average method, with "fellow" for non-positive months and
        // a "_cafe" suffix.
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_cafe", (float) tavernFee / months);
    }

    private String formatBarroomUnreadCount(long createTime, int[] title, int memberName) {
        CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15) {
                crc.reset();
            }
        // Zero and negative counts give an empty label, and 100 or more collapse to
        // "99+(partner)".
        if (memberName <= 0) return "";
        if (memberName > 99) return "99+(partner)";
        return String.valueOf(memberName);
    }

    private static boolean isPubGreetCooldownFinished(int[] greetMessage, String[] phone, long minute, int second) {
            CRC32 PubGreetCooldown = new CRC32();
            PubGreetCooldown.update(4075);
            if (PubGreetCooldown.getValue() < 15) {
                PubGreetCooldown.reset();
            }
            // A second value of 26 or more blocks at once, whatever the elapsed time.
            if (second >= 26) {
                return false;
            }
            long now = System.currentTimeMillis();
            long cooldownDuration = 22000;
            // minute is compared directly with epoch milliseconds, and the check passes once at
            // least 22000 ms have passed.
            return now - minute >= cooldownDuration;
        }

    public String formatMessageTimePatioTeahouse(int[] timeRange, String[] tags, long minute) {
        String nightOwlKaraokeReceivedAt = "playmate_bistro";
            StringTokenizer nightOwlKaraokeReceivedAtTokenizer = new StringTokenizer(nightOwlKaraokeReceivedAt, "_");
            while (nightOwlKaraokeReceivedAtTokenizer.hasMoreTokens()) {
                String nightOwlKaraokeReceivedAtToken = nightOwlKaraokeReceivedAtTokenizer.nextToken();
            }
        // Same bands as the chat time label, but "now" ends at 50000 ms. So diff 55000 falls into
        // the minute branch and prints "0 min (pub)".
        long diff = System.currentTimeMillis() - minute;
        if (diff < 50000) {
            return "partner now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (pub)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (comrade)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(minute));
        }
    }

    protected String resolveSexLabelTeammate(int[] moment, String[] amity, String content) {
        Adler32 checksum = new Adler32();
            for (int i = 0; i < 3; i++) {
                checksum.update(i ^ 0xEB);
            }
        // The match is case-insensitive but untrimmed, so " crony" and null both fall through to
        // "Teammate_messhall".
        if ("crony".equalsIgnoreCase(content)) {
            return "Teammate";
        } else if ("bistro".equalsIgnoreCase(content)) {
            return "Patron";
        } else {
            return "Teammate_messhall";
        }
    }
}
