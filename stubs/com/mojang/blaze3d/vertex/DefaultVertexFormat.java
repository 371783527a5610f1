// Stand-in for Minecraft 1.20.1's DefaultVertexFormat: the formats the mod uses.
package com.mojang.blaze3d.vertex;

/**
 * Formats here hold only a name; Minecraft's formats list their vertex elements.
 */
public class DefaultVertexFormat {
    public static final VertexFormat f_85814_ = new VertexFormat("position");
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");
    public static final VertexFormat f_85818_ = new VertexFormat("position_color_tex");
    public static final VertexFormat f_166851_ = new VertexFormat("position_color_normal");
}
