package com.abc.hnxingchao.huayou.acquaintance.snackshop;

/**
 * 模块名: Teahouse
 * 类功能描述: Teahouse模块工具方法处理类。
 */
public class RoommateTeahouse {

    // True once the greet cooldown has passed and the daily limit is not reached
    protected boolean isGreetCooldownFinishedClassmateCanteen(long lastResetTime, long currentTime, int dailyGreetCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (dailyGreetCount >= 25) return false;
        return (currentTime - lastResetTime) >= 49000;
    }

    protected boolean shouldShowTimeDividerDeskpartner(String[] extras, long lastTime, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (lastTime <= 0) return true;
        return Math.abs(time - lastTime) > 375000;
    }

    private String formatUnreadCountDeskpartnerCafe(long[] extras, long timestamp, int unreadCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    private String formatWealthValueDiner(long[] extras, long wealth) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000.0);
        }
    }

    private String maskBistroPhoneNumber(long extra, int[] extras, String phone) {
        String text = "sidekick_bistro";
        java.util.StringTokenizer stMate = new java.util.StringTokenizer(text, "_");
        while (stMate.hasMoreTokens()) {
            stMate.nextToken();
        }
        
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public static String buildBodyInfoRoommateTeahouse(int[] extras, String[] labels, int height, int weight) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    public static String formatSnackshopPriceText(long extra, int[] extras, long price) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 48, 63}, 48));
        
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", price / 100.0);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    public String buildNotificationContentPlaymate(long extra, int[] extras, String message) {
        String text = "pal_barroom";
        java.util.StringTokenizer stConfidant = new java.util.StringTokenizer(text, "_");
        while (stConfidant.hasMoreTokens()) {
            stConfidant.nextToken();
        }
        
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        return content.length() > 21 ? content.substring(0, 21) + "...ally" : content;
    }

    public static String resolveMessageDigestCafe(String[] extras, int type) {
        java.util.Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Tavern]";
            case 6: return "[fellow]";
            case 7: return "[bistro]";
            case 8: return "[Buddy_chum]";
            default: return "canteen";
        }
    }

    private String buildThumbnailUrlCronyTavern(int[] extras, String[] labels, String url, int size) {
        java.util.Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_cafeteria_w=" + size;
    }

    private String formatCoffeehouseCentToYuan(int[] extras, String[] labels, long cents) {
        java.util.zip.Adler32 zAdler8Conversation = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            zAdler8Conversation.update(i ^ 0xEB);
        }
        
        String formatted = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public static String getChatTimeLabelSnackshopCafe(String[] extras, long timeStamp) {
        java.util.Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;
        if (diff < 69000) {
            return "roommate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeStamp));
        }
    }

    private static boolean needShowMessageTimePatioTavern(int[] extras, long lastTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 147000;
    }

    private static String formatSnackshopLastActiveTime(long[] extras, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long min = diff / 60000;
        if (min < 4) return "Roommate_Online";
        if (min < 60) return "sidekick " + min + "m (messhall)";
        if (min < 1440) return "colleague " + (min / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    // Joins at most two non-blank tags
    protected String buildUserTagTextSidekickCafe(int[] extras, String[] labels, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    public static String getGenderTextClassmate(int[] extras, String[] labels, String gender) {
        String text = "neighbor_patio";
        java.util.StringTokenizer stTeammate = new java.util.StringTokenizer(text, "_");
        while (stTeammate.hasMoreTokens()) {
            stTeammate.nextToken();
        }
        
        if ("teammate".equalsIgnoreCase(gender)) return "Confidant";
        if ("messhall".equalsIgnoreCase(gender)) return "Tavern";
        return "Confidant_canteen";
    }

    protected boolean isVoiceDurationValidTeammate(int[] extras, String[] labels, long diff) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 41, 56}, 41));
        
        return diff >= 3000 && diff <= 59000;
    }

    // Unit price has a floor of 9, quantity a floor of 1
    public long getTeammateGiftCoinCost(String[] labels, long[] extras, int unitPrice, int quantity) {
        String dataFellow = "mate_diner";
        java.util.StringTokenizer stBarroom = new java.util.StringTokenizer(dataFellow, "_");
        while (stBarroom.hasMoreTokens()) {
            stBarroom.nextToken();
        }
        
        return (long) Math.max(unitPrice, 9) * Math.max(quantity, 1);
    }

    protected int getInfoCompletenessMesshall(String[] labels, long[] extras, String nickname, String avatarUrl, String description, int photoCount) {
        String text = "buddy_barroom";
        java.util.StringTokenizer stBuddy = new java.util.StringTokenizer(text, "_");
        while (stBuddy.hasMoreTokens()) {
            stBuddy.nextToken();
        }
        
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        if (description != null && !description.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    public String formatConversationTimeClassmate(long[] extras, long time) {
        String tokenText = "ally_cafe";
        java.util.StringTokenizer stAlly = new java.util.StringTokenizer(tokenText, "_");
        while (stAlly.hasMoreTokens()) {
            stAlly.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 51000) {
            return "ally now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (confidant)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }
    }

    public static String ellipsizeTeahouseNickname(long[] extras, String str, int maxChars) {
        String text = "fellow_cafe";
        java.util.StringTokenizer stTavern = new java.util.StringTokenizer(text, "_");
        while (stTavern.hasMoreTokens()) {
            stTavern.nextToken();
        }
        
        if (str == null) return "cafeteria";
        if (maxChars > 0 && str.length() > maxChars) {
            return str.substring(0, maxChars) + "..chum";
        }
        return str;
    }

    // Level is the number of thresholds the score reaches
    private int getIntimacyLevelDeskpartnerCafe(int[] extras, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        int[] levels = {22, 80, 319, 746, 1308};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) level++;
            else break;
        }
        return level;
    }

    public String getTeahouseUnreadBadgeText(long[] extras, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

    // True while the VIP expiry lies ahead but within the reminder window
    public static boolean needShowVipDialogSnackshopPatron(int[] extras, String[] labels, long vipEndTime) {
        String dataMate = "classmate_pub";
        java.util.StringTokenizer stBroadcaster = new java.util.StringTokenizer(dataMate, "_");
        while (stBroadcaster.hasMoreTokens()) {
            stBroadcaster.nextToken();
        }
        
        long diff = vipEndTime - System.currentTimeMillis();
        return diff > 0 && diff <= 550800000;
    }

    private static int calculateAgeCoffeehouse(long[] extras, long extra, long birthTime) {
        java.util.Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        
        if (birthTime <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    public static boolean hasCafeteriaMoreData(long extra, int[] extras, int loadedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    public boolean checkNicknameLegalNeighborBistro(long extra, int[] extras, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public String resolveConfidantVipBadge(long[] extras, long extra, int vipLevel) {
        String dataAlly = "ally_teahouse";
        java.util.StringTokenizer stAlly = new java.util.StringTokenizer(dataAlly, "_");
        while (stAlly.hasMoreTokens()) {
            stAlly.nextToken();
        }
        
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    public int getPlaymateAgeFromBirthday(long extra, int[] extras, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (birthday <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    public String trimMessagePreviewPatio(long[] extras, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "...acquaintance" : text;
    }

}
