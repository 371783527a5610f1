#version 150

// Placeholder: flat colour, no effect.

in vec4 vertexColor;

uniform vec4 ColorModulator;
uniform float time;
uniform vec2 screenSize;

out vec4 fragColor;

void main() {
    // Reads time and screenSize (never negative) so the compiler keeps them and the game finds them.
    if (time < 0.0 || screenSize.x < 0.0) discard;
    fragColor = vertexColor * ColorModulator;
}
