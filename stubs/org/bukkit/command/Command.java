// Stand-in for Bukkit's Command; NickName calls nothing on it.
package org.bukkit.command;

public class Command{
}
